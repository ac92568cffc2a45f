/*
 * Runs the merchant list requests for the search screen and pushes the results back to
 * MainMerView. search stores the keyword and the session business id, then asks for page 1.
 * loadPage reuses those stored values, so it must follow a search. The searching flag marks the
 * next result as coming from a fresh search.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class MainMerPresenter extends BasePresenter<MainMerView> {

    private String keyword;
    private String userId;
    /**
     * True from a call to search until a result is delivered to an attached view.
     */
    private boolean searching = false;

    void search(String text) {
        searching = true;
        keyword = text;
        userId = UserSession.getInstance().getUserInfo().getBusinessId();
        requestMerchants(userId, keyword, 1);
    }

    void loadPage(int page) {
        requestMerchants(userId, keyword, page);
    }

    private void requestMerchants(String userId, String keyword, int page) {
        Consumer<ApiResponse<List<Merchant>>> onResult = this::onResult;
        // On failure, the error consumer's onFinish stops the list's loading state if the view is
        // still attached.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached()) {
                    view.stopLoading();
                }
            }
        });
        RequestManager.instance.submitChainMerchantsPage("getMainMerList", userId, page, keyword, onResult, onError);
    }

    private void onResult(ApiResponse<List<Merchant>> apiResponse) throws Exception {
        if (isViewAttached()) {
            // Example: search("abc") followed by its result gives showList(data, true); a later
            // loadPage(2) result gives showList(data, false).
            view.showList(apiResponse.getData(), searching);

            if (searching && apiResponse.getData() == null) {
                ToastUtil.instance.show(apiResponse.getMessage());
            }

            searching = false;
        }
    }

}
