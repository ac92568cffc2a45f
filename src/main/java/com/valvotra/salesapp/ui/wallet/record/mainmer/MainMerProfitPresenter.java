/*
 * Loads ad-profit or maintenance-profit details for a date and hands them to the attached
 * MainMerProfitView. Each load method pairs a success consumer with an error consumer built by
 * ErrorHandler, reads the business id from UserSession, and submits the request through
 * RequestManager. The response handlers send a successful result to the show method for its type
 * and an unsuccessful one to showLoadError.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.ChainProfitItem;
import com.valvotra.salesapp.finance.ChainRateItem;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class MainMerProfitPresenter extends BasePresenter<MainMerProfitView> {

  void loadAdProfits(String date) {
    Consumer<ApiResponse<List<ChainProfitItem>>> onResponse = this::onAdProfitResponse;
    Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
      @Override
      public void onFinish() {
        // Request errors also end in showLoadError, but only while a view is attached.
        if (isViewAttached()) {
          view.showLoadError();
        }
      }
    });
    // The business id is read at call time, so UserSession must hold user info here; a null
    // getUserInfo would throw.
    String userId = UserSession.getInstance().getUserInfo().getBusinessId();
    RequestManager.instance.
        submitChainAdDivisionDetails("getMainMerAdProfitDes", userId, date, onResponse, onError);
  }

  private void onAdProfitResponse(ApiResponse<List<ChainProfitItem>> response) throws Exception {
    if (response.isSuccess()) {
      // Every view call first checks isViewAttached, since the response can arrive after the view
      // has gone.
      if (isViewAttached()) {
        view.showAdProfits(response.getData());
      }
    } else {
      if (isViewAttached()) {
        view.showLoadError();
      }
    }
  }

  void loadMaintainProfits(String date){
    Consumer<ApiResponse<List<ChainRateItem>>> onResponse = this::onMaintainProfitResponse;
    Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
      @Override
      public void onFinish() {
        if (isViewAttached()) {
          view.showLoadError();
        }
      }
    });
    String userId = UserSession.getInstance().getUserInfo().getBusinessId();
    RequestManager.instance.
        submitChainMaintainProfitDetails("getMainMerMaintainProfitDes", userId, date, onResponse, onError);
  }

  private void onMaintainProfitResponse(ApiResponse<List<ChainRateItem>> response) throws Exception {
    if (response.isSuccess()) {
      if (isViewAttached()) {
        view.showMaintainProfits(response.getData());
      }
    } else {
      if (isViewAttached()) {
        view.showLoadError();
      }
    }
  }

}
