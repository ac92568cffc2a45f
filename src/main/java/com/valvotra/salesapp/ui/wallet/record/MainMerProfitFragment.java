/*
 * Lists daily branch-store profits of one kind and period in a refreshable list. newInstance packs
 * the profit type ("0" ad, "1" maintenance) and date type ("0" yesterday, "1" this month, "2" last
 * month) into arguments; onCreate reads them back, onCreateView binds the views, and onViewCreated
 * builds the empty-list tip, the adapter and RefreshHelper, then requests the first load. The
 * presenter answers through showMainMerProfits or stopRefresh, and tapping a day opens
 * MainMerProfitDesActivity for that profit type and day.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.wallet.record.mainmer.MainMerProfitDesActivity;

import java.util.ArrayList;
import java.util.List;

public class MainMerProfitFragment extends BaseMvpFragment<MainMerProfitView, MainMerProfitPresenter> implements RefreshHelper.OnLoadListener,MainMerProfitAdapter.OnProfitClickListener,MainMerProfitView {
    @BindView(R.id.mainMer_wallet_income_rv_list)
    RecyclerView rv_list;
    @BindView(R.id.mainMer_wallet_income_refresh)
    SpringView sv_refresh;

    private RefreshHelper<DailyProfit> listLoader;

    private String profitType = "0";//0:广告 1：维护
    private String dateType = "1";//0:昨日 1：本月 2：上月
    private String emptyText = "本月暂无收益";

    /**
     * Kept from onCreateView so that onDestroyView can release the view references the fragment
     * would otherwise hold after its view is gone.
     */
    public Unbinder unbinder;


    @Override
    public MainMerProfitPresenter createPresenter() {
        return newPresenter();
    }



    /**
     * The FragmentManager restores arguments when it re-creates a fragment, which plain
     * constructor fields would not survive, so both values travel in the Bundle.
     */
    public static MainMerProfitFragment newInstance(String profitType, String dateType) {

        Bundle args = new Bundle();
        args.putString("profit_type",profitType);
        args.putString("date_type",dateType);
        MainMerProfitFragment fragment = new MainMerProfitFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Both keys must be present; if either is missing, both fields keep their defaults "0" and
        // "1", which gives this month's ad profits.
        if (args != null && args.containsKey("profit_type")&&args.containsKey("date_type")) {
            profitType = args.getString("profit_type");
            dateType = args.getString("date_type");
        }


    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mer_income, container, false);
        // Bound against the inflated view, since the fragment's views live in its own layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateEmptyText runs before setupList, which copies emptyText into the empty view's tip.
        updateEmptyText();
        setupList();
        onLoad(1);
    }


    /**
     * Builds the tip from period and kind: any profitType other than "0" reads as maintenance, and
     * an unknown dateType reads as this month. Example: dateType "2" with profitType "1" gives
     * 上月维护暂无收益.
     */
    private void updateEmptyText() {
        switch (dateType){
            case "1":
                emptyText = "本月" + (TextUtils.equals("0", profitType)?"广告":"维护") + "暂无收益";
                break;
            case "0":
                emptyText = "昨日" + (TextUtils.equals("0", profitType)?"广告":"维护") + "暂无收益";
                break;
            case "2":
                emptyText = "上月" + (TextUtils.equals("0", profitType)?"广告":"维护") + "暂无收益";
                break;
            default:
                emptyText = "本月" + (TextUtils.equals("0", profitType)?"广告":"维护") + "暂无收益";
                break;
        }
    }

    private void setupList() {
        View emptyView = View.inflate(getContext(), R.layout.empty_layout,null);
        List<DailyProfit> list = new ArrayList<>();
        // setOnProfitClickListener returns a MainMerProfitAdapter, so it chains into the
        // assignment; this fragment receives onProfitSelected.
        MainMerProfitAdapter adapter = new MainMerProfitAdapter(list).setOnProfitClickListener(this);
        adapter.setHeaderView(emptyView);
        EmptyView ev = new EmptyView(emptyView);
        ev.setTips(emptyText);

        listLoader = new RefreshHelper<DailyProfit>()
                .setData(list)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setLoadListener(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is set in onCreateView, so this relies on that having run for the current view.
        unbinder.unbind();
    }



    public MainMerProfitPresenter newPresenter() {
        return new MainMerProfitPresenter();
    }

    /**
     * pageIndex is ignored; every load asks the presenter for the same profitType and dateType.
     */
    @Override
    public void onLoad(int pageIndex) {
        presenter.loadMainMerProfits(profitType,dateType);
    }

    /**
     * Each result goes through listLoader.refresh and then onDataLoaded, on the first load and on
     * every later load alike.
     */
    @Override
    public void showMainMerProfits(List<DailyProfit> result) {
        listLoader.refresh();
        listLoader.onDataLoaded(result);
    }

    @Override
    public void stopRefresh() {
        listLoader.onLoadFailed();
    }

    /**
     * Passes profitType together with the tapped day, so the detail screen shows the same kind of
     * profit.
     */
    @Override
    public void onProfitSelected(String day) {
        MainMerProfitDesActivity.start(getContext(),profitType,day);
    }


}
