/*
 * Callbacks that MainMerProfitPresenter uses to deliver an ad-profit list, a maintenance-profit
 * list, or a load failure to the screen.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import com.valvotra.salesapp.finance.ChainProfitItem;
import com.valvotra.salesapp.finance.ChainRateItem;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

public interface MainMerProfitView extends MvpView {

  void showAdProfits(List<ChainProfitItem> data);

  void showMaintainProfits(List<ChainRateItem> data);

  void showLoadError();
}
