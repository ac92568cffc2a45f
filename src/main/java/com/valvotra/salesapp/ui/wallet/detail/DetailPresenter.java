/*
 * Requests one page of wallet detail records and routes the result back to the view. Success goes
 * to showList with the response data, and the error consumer's finish callback goes to
 * stopRefresh. Both paths first check that the view is still attached, because the reply can
 * arrive after the screen has gone.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class DetailPresenter extends BasePresenter<DetailView> {
    void loadWalletDetail(int page) {
        Consumer<ApiResponse<List<WithdrawRecord>>> onDetailLoaded = this::onDetailLoaded;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) view.stopRefresh();
            }
        });
        // The page number is sent as a string.
        RequestManager.instance.submitAccountDetailList("getWalletDetail", String.valueOf(page), onDetailLoaded, onError);
    }

    private void onDetailLoaded(ApiResponse<List<WithdrawRecord>> response) throws Exception {
        // Dropped when the view has detached.
        if (isViewAttached()) view.showList(response.getData());
    }
}
