/*
 * Loads and deletes one merchant for the detail screen through RequestManager and reports back to
 * the attached MerchantDetailView. Each request gets a success consumer, which checks the
 * response's success flag, and an error consumer from ErrorHandler for failures of the call
 * itself. A successful result that arrives after the view has detached is dropped, while an
 * unsuccessful response shows its message as a toast either way.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.BasePresenter;

class MerchantDetailPresenter extends BasePresenter<MerchantDetailView> {

    void loadMerchantDetail(String merId) {

        // A method reference, so the response check lives in onDetailLoaded.
        Consumer<ApiResponse<ShopInfoResponse>> onSuccess = this::onDetailLoaded;

        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerchantInfoQuery("getMerchantDetail", merId, onSuccess, onError);
    }

    private void onDetailLoaded(ApiResponse<ShopInfoResponse> response) throws Exception{
        if (response.isSuccess()){
            // The response can come back after the screen is gone, so showDetail runs only while a
            // view is attached.
            if (isViewAttached()) view.showDetail(response.getData());
        }else{
            // The toast does not go through the view, so it shows whether or not a view is
            // attached.
            ToastUtil.instance.show(response.getMessage());
        }
    }

    void deleteMerchant(String merId){
        Consumer<ApiResponse> onSuccess = this::onDeleteResult;

        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerchantDelete("deleteMerchant", merId, onSuccess, onError);
    }

    private void onDeleteResult(ApiResponse response) throws Exception{
        if (response.isSuccess()){
            // A successful delete only closes the screen; nothing is reloaded first.
            if (isViewAttached()) view.close();
        }else{
            ToastUtil.instance.show(response.getMessage());
        }
    }
}
