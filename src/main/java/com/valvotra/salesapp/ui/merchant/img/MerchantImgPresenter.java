/*
 * Backs the merchant image screen: it fetches a merchant's image list, uploads local images and
 * deletes images, and reports results to the attached view. An upload runs in three steps.
 * uploadImgs asks for an upload token, then buildUploadList and startUpload hand the token data
 * and file list to the uploader, and the uploader's onSuccess sends the resulting paths to the
 * server with the stored merchantId and imageType. Fetch and upload requests show a progress
 * message as they start, and each of their error paths hides it again. Results reach the view only
 * while it is attached.
 */
package com.valvotra.salesapp.ui.merchant.img;

import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.media.ActivityInfo;
import com.valvotra.salesapp.data.media.ActivityItem;
import com.valvotra.salesapp.data.media.ImageRequest;
import com.valvotra.salesapp.data.media.ImageSortRequest;
import com.valvotra.salesapp.data.media.ImageUploadPath;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.util.image.OssUploader;

import java.util.ArrayList;
import java.util.List;

class MerchantImgPresenter extends BasePresenter<MerchantImgView> implements OssUploader.UploadCallback {

    /**
     * Created on the first upload and reused for later ones, with this presenter as its callback.
     */
    private OssUploader uploader;
    /**
     * merchantId and imageType are kept from the last call and reused when uploaded paths are
     * reported. fetchImgs sets merchantId only.
     */
    private String merchantId;
    private String imageType;

    /**
     * 查询商户图片
     */
    void fetchImgs(String merId, String imgType) {
        merchantId = merId;
        this.showMessage("正在获取图片");

        // On success, loading is hidden and the response data goes straight to showImgs.
        Consumer<ApiResponse<List<ActivityItem>>> success = this::onFetchImgs;

        // On a failed request, onFinish hides loading and tells an attached view that the load
        // failed.
        Consumer<Throwable> error = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
                if (isViewAttached()) {
                    view.showLoadFailed();
                }
            }
        });

        // The first argument is "getMerchantImg" followed by imgType, so "A" gives
        // "getMerchantImgA".
        RequestManager.instance.submitMerImagesQuery("getMerchantImg" + imgType, merId, imgType, success, error);
    }

    private void onFetchImgs(ApiResponse<List<ActivityItem>> response) throws Exception {

        this.hideLoading();

        if (isViewAttached()) {
            view.showImgs(response.getData());
        }
    }

    /**
     * 上传提交,获取ossToken
     */
    void uploadImgs(String merId, String imgType, List<String> paths) {
        merchantId = merId;
        this.imageType = imgType;
        this.showMessage("准备上传图片");

        // The token request sends only imgType. The paths and merId are captured for use once
        // the token arrives.
        Consumer<ApiResponse<ActivityInfo>> cb = (r) -> buildUploadList(paths, merId, imgType, r);

        // A failed token request only hides loading, and no upload starts.
        Consumer<Throwable> errorCb = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });

        RequestManager.instance.submitUploadTokenQuery("getUploadToken", imgType, cb, errorCb);
    }

    /**
     * Builds one ImageUploadPath per local path, keeping the order: the path is the file uploaded,
     * merId the file name, and category the image type. An empty paths list still starts an
     * upload with an empty list.
     */
    private void buildUploadList(List<String> paths, String merId, String category, ApiResponse<ActivityInfo> response) throws Exception {
        List<ImageUploadPath> imagePaths = new ArrayList<>();

        for (String localPath : paths) {
            ImageUploadPath path = new ImageUploadPath();
            path.setLocalPath(localPath);
            path.setFileName(merId);
            path.setCategory(category);
            imagePaths.add(path);
        }

        // The response data is handed to the uploader as auth.
        startUpload(response.getData(), imagePaths);
    }

    private void startUpload(ActivityInfo auth, List<ImageUploadPath> imagePaths) {

        this.showMessage("正在上传图片,请稍后");

        // Created lazily, so repeated uploads share one instance.
        if (uploader == null) {
            uploader = new OssUploader(this);
        }

        uploader.startUpload(auth, imagePaths);
    }

    /**
     * Runs from onSuccess after the uploader finishes. merchantId and imageType hold whatever the
     * most recent fetch or upload call set, so a call started in between changes the values sent
     * here.
     */
    private void notifyUploadSuccess(List<String> paths) {

        this.showMessage("图片上传即将完成");

        Consumer<ApiResponse> onSuccess = (r) -> onUploadRegistered(r);

        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });

        ImageSortRequest request = new ImageSortRequest();
        request.setMerId(merchantId);
        // The bucket name is a fixed literal, sent with every registration.
        request.setBucket("xclife00");
        request.setImageType(imageType);
        // The paths the uploader reported are sent as the sort list, in the order they were
        // received.
        request.setSortList(paths);
        RequestManager.instance.submitMerImagesUpload("uploadImg", request, onSuccess, onError);
    }

    private void onUploadRegistered(ApiResponse r) throws Exception{

        if (isViewAttached()){
            this.view.onUploadFinished();
        }
    }

    @Override
    public void onSuccess(List<String> paths) {
        Logger.i("uploadSuccess");
        notifyUploadSuccess(paths);
    }

    @Override
    public void onError() {
        // An upload failure is only logged and ends the loading state; the view is not told.
        Logger.e("uploadError.");
        hideLoading();
    }

    /**
     * 删除图片
     */
    void deleteImg(String merchantId, String imgType, ActivityItem item) {
        ImageRequest request = new ImageRequest();
        request.setMerId(merchantId);
        request.setImageType(imgType);
        request.setImageUrl(item.getImageUrl());
        request.setImageId(item.getImageId());

        Consumer<ApiResponse> onSuccess = (r) -> onDeleteResult(r);

        Consumer<Throwable> error = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerImagesRemove("deleteMerImg", request, onSuccess, error);
    }

    /**
     * When the success flag is set, an attached view is notified. Otherwise the server's message
     * is shown as a toast, whether or not a view is attached.
     */
    private void onDeleteResult(ApiResponse r) throws Exception {
        if (r.isSuccess()) {
            if (isViewAttached()){
                view.onDeleteFinished();
            }
        } else {
            ToastUtil.instance.show(r.getMessage());
        }
    }
}
