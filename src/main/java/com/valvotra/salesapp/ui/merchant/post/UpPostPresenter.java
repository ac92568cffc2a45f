/*
 * Presenter for the merchant ad-upload screen, with three independent flows. The load flow fetches
 * the current ads for a plan and reports them or a per-plan error to the view. The upload flow
 * fetches an upload token, then uploads the local images through OssUploader. When the upload
 * succeeds, it submits the returned keys as an ad application. The delete flow removes one ad by
 * id. The upload flow uses the userId field as shared state: it is set before the async chain
 * starts and read in later callbacks.
 */
package com.valvotra.salesapp.ui.merchant.post;

import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.media.ActivityInfo;
import com.valvotra.salesapp.data.media.AdApplyRequest;
import com.valvotra.salesapp.data.media.AdResource;
import com.valvotra.salesapp.data.media.ImageUploadPath;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.util.image.OssUploader;

import java.util.ArrayList;
import java.util.List;

public class UpPostPresenter extends BasePresenter<UpPostView> implements OssUploader.UploadCallback {

    /**
     * Created on the first upload and reused after that. This presenter is its callback for both
     * success and error.
     */
    private OssUploader uploader;
    /**
     * Set by uploadImages and deleteAds. prepareUpload and submitImages read it later, inside
     * async callbacks.
     */
    private String userId;

    void loadCurrentAds(final String planId) {
        showMessage("获取当前的广告");
        Consumer<ApiResponse<List<AdResource>>> loadedConsumer =
                (apiResult) -> onAdsLoaded(planId, apiResult);
        // The failure path clears loading and also tells the view which plan failed, the same as
        // an unsuccessful response in onAdsLoaded.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override public void onFinish() {
                super.onFinish();
                hideLoading();
                if (isViewAttached()) view.showLoadError(planId);
            }
        });
        String currentUser = UserSession.getInstance().getUserInfo().getBusinessId();
        // applyType is "2" when the session role is "MER", and "1" otherwise. submitImages
        // derives it the same way.
        String applyType = UserSession.getInstance().getRole().equals("MER") ? "2" : "1";
        // The first argument is a fixed prefix plus planId, so loading different plans passes
        // different values.
        RequestManager.instance.submitAdPlansList(
                "getCurrentAds" + planId,
                currentUser,
                planId,
                applyType,
                loadedConsumer,
                errorConsumer
        );
    }

    private void onAdsLoaded(String planId, ApiResponse<List<AdResource>> apiResult)
            throws Exception {
        // Loading is hidden before the outcome is checked, so both the success and the failure
        // branch clear it.
        hideLoading();
        if (apiResult.isSuccess()) {
            if (isViewAttached()) view.showAds(apiResult.getData(), planId);
        } else {
            if (isViewAttached()) view.showLoadError(planId);
        }
    }

    void uploadImages(final String planId, final List<String> list) {
        // An empty list returns before any request is made or any message is shown.
        if (list.size() < 1) return;
        // Read here, before the token query, so prepareUpload and submitImages receive a value set
        // by this call.
        userId = UserSession.getInstance().getUserInfo().getBusinessId();
        showMessage("准备上传图片");
        Consumer<ApiResponse<ActivityInfo>> tokenConsumer =
                apiResult -> prepareUpload(list, planId, apiResult);
        // On failure this only hides loading; no view method is called.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override public void onFinish() {
                hideLoading();
            }
        });
        RequestManager.instance.submitUploadTokenQuery("getUploadToken", planId, tokenConsumer,
                errorConsumer);
    }

    /**
     * Builds one upload path per image name: the name is the local file, userId the file name and
     * planId the category. Two names give two paths that share userId and planId.
     */
    private void prepareUpload(List<String> images, String planId, ApiResponse<ActivityInfo> apiResult)
            throws Exception {
        List<ImageUploadPath> paths = new ArrayList<>();
        for (String imgName : images) {
            ImageUploadPath path = new ImageUploadPath();
            path.setLocalPath(imgName);
            path.setFileName(userId);
            path.setCategory(planId);
            paths.add(path);
        }
        // The response data is used as the upload token for the whole batch of paths.
        startUpload(apiResult.getData(), paths);
    }

    private void startUpload(ActivityInfo token, List<ImageUploadPath> paths) {
        showMessage("正在上传图片,请稍后");
        // Lazy creation means all uploads share one OssUploader instance.
        if (uploader == null) {
            uploader = new OssUploader(this);
        }
        uploader.startUpload(token, paths);
    }

    @Override public void onSuccess(List<String> ossKeys) {
        Logger.i("uploadSuccess");
        // The keys from the finished upload become the resource names of the application request.
        submitImages(ossKeys);
    }

    @Override public void onError() {
        Logger.e("uploadError.");
        // The view is not told about the upload failure; the only signals are a log entry and the
        // hidden loading state.
        hideLoading();
    }

    private void submitImages(List<String> ossKeys) {
        showMessage("图片上传即将完成");
        Consumer<ApiResponse<String>> successConsumer = this::onSubmitResult;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override public void onFinish() {
                hideLoading();
            }
        });
        String applyType = UserSession.getInstance().getRole().equals("MER") ? "2" : "1";
        AdApplyRequest request = new AdApplyRequest();
        request.setApplicantId(userId);
        request.setApplyUserType(applyType);
        // The resource type is always the constant "1", whatever the plan or role.
        request.setBrandADResourceType("1");
        request.setResourceNames(ossKeys);
        RequestManager.instance
                .submitAdApply("uploadImg", request, successConsumer, errorConsumer);
    }

    private void onSubmitResult(ApiResponse<String> apiResult) throws Exception {
        // A rejected submit clears loading and toasts the server message. On success only
        // view.onSubmitSuccess is called, and hideLoading is not called here.
        if (!apiResult.isSuccess()) {
            hideLoading();
            ToastUtil.instance.show(apiResult.getMessage());
        } else if (isViewAttached()) view.onSubmitSuccess();
    }

    void deleteAds(String adId) {
        Consumer<ApiResponse<String>> successConsumer = this::onDeleteResult;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override public void onFinish() {
                hideLoading();
            }
        });
        // This overwrites the userId that an upload chain still in progress would read in
        // submitImages.
        userId = UserSession.getInstance().getUserInfo().getBusinessId();
        RequestManager.instance
                .submitAdPlanDelete("deleteAds", userId, adId, successConsumer, errorConsumer);
    }

    private void onDeleteResult(ApiResponse<String> apiResult) throws Exception {
        // An unsuccessful delete response is ignored, and loading is not hidden on that path.
        if (isViewAttached() && apiResult.isSuccess()) view.onDeleteSuccess();
    }
}
