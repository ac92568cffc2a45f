/*
 * Shows one merchant's details and its terminals, with a search box that narrows the list by
 * terminal ID. The merchant ID arrives in the fragment arguments. Each resume or pull-down refresh
 * asks MerchantPresenter to load it again, and the presenter answers through showDetail. The full
 * result is kept in terminals, while the RecyclerView shows a separate list owned by
 * RefreshHelper, so a search only swaps what is shown and never reloads. Views must be bound in
 * onCreateView before initList runs in onViewCreated, because initList hands the bound
 * RecyclerView and SpringView to RefreshHelper.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.terminal.Terminal;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.manager.MineClickListener;
import com.valvotra.salesapp.ui.merchant.img.MerchantImgActivity;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own load listener, search listener, MVP view and terminal click listener, so
 * callbacks from the helper, the header, the presenter and the adapter all arrive in this class.
 */
public class MerchantFragment extends BaseMvpFragment<MerchantView, MerchantPresenter> implements RefreshHelper.OnLoadListener, TerminalHeaderHolder.SearchListener, MerchantView, TerminalAdapter.OnTerminalClickListener {

    /**
     * 下拉刷新
     */
    @BindView(R.id.merchant_terminal_refresh)
    SpringView refresh;

    /**
     * 设备列表
     */
    @BindView(R.id.merchant_terminal_list)
    RecyclerView rv_terminal;

    /**
     * 我的按钮
     */
    @BindView(R.id.merchant_iv_mine)
    ImageView iv_mine;
    /**
     * 列表头部视图封装
     */
    private TerminalHeaderHolder headerHolder;
    /**
     * 设备列表封装
     */
    private RefreshHelper<Terminal> listWrapper;
    /**
     * 所有设备
     */
    private List<Terminal> terminals;
    /**
     * 商户Id
     */
    private String merchantId = "";

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the three bound view fields.
     */
    Unbinder unbinder;

    /**
     * 点击监听
     */
    private MineClickListener mineListener;

    /**
     * Returns this so the call can be chained after newInstance; with no listener set, taps on the
     * mine button do nothing.
     */
    public MerchantFragment setMineListener(MineClickListener mineListener) {
        this.mineListener = mineListener;
        return this;
    }

    /**
     * 使用Id实例化
     */
    public static MerchantFragment newInstance(String merchantId) {
        MerchantFragment fragment = new MerchantFragment();
        Bundle bundle = new Bundle();
        // The key "merId" must match the one read back in onCreate.
        bundle.putString("merId", merchantId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without the key, merchantId keeps its empty default, and that empty ID is what gets sent
        // to the presenter.
        if (args.containsKey("merId")) {
            merchantId = args.getString("merId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_detail, container, false);
        // Fills refresh, rv_terminal and iv_mine, and routes the mine button's click to
        // onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }


    /**
     * 初始化列表
     */
    private void initList() {
        // 初始化列表
        final List<Terminal> shownTerminals = new ArrayList<>();
        // The adapter and RefreshHelper must share this same list instance, since the helper fills
        // what the adapter draws; the unfiltered list is kept apart in terminals.
        TerminalAdapter adapter = new TerminalAdapter(shownTerminals)
                .setListener(this);
        // Because a parent is passed to View.inflate below, the call returns this wrapper, so
        // header is the LinearLayout holding the inflated header views.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        View header = View.inflate(getContext(),
                R.layout.merchant_terminal_list_header, layout);
        // The holder binds the search box, the tips row and the merchant detail views inside that
        // wrapper, and reports searches back to this fragment.
        headerHolder = new TerminalHeaderHolder(header)
                .setListener(this);
        // Registered through setFooterView, so where the block appears follows
        // HeaderFooterAdapter's footer placement.
        adapter.setFooterView(header);

        // 用刷新帮助类封装列表刷新步骤
        listWrapper = new RefreshHelper<Terminal>()
                .setRecyclerView(rv_terminal)
                .setData(shownTerminals)
                .setAdapter(adapter)
                .setSpringView(refresh)
                .setLoadListener(this);

    }

    @Override
    public MerchantPresenter createPresenter() {
        return new MerchantPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        /* 获取商户详情 */
        presenter.loadMerchant(merchantId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, refresh, rv_terminal and iv_mine are null and must not be touched.
        unbinder.unbind();
    }

    /**
     * 点击我的按钮
     */
    @OnClick(R.id.merchant_iv_mine)
    public void onViewClicked() {
        if (mineListener != null) {
            mineListener.onMineClick();
        }
    }

    /**
     * 加载商户详情成功回调
     */
    @Override
    public void showDetail(ShopInfoResponse shopInfoResponse) {
        // Keeps the unfiltered list for later searches; it may be null, which filterTerminals
        // treats as empty.
        terminals = shopInfoResponse.getTerminals();
        // Binding the header also clears the search box, so after each load the list shows every
        // terminal rather than an earlier filter.
        headerHolder.bind(shopInfoResponse.getShopInfo(), "设备实时状况");
        // The image view inside the merchant detail block opens the image screen for this
        // merchantId.
        headerHolder.getDetailHolder().iv_img.setOnClickListener(this::openImage);
        // The tips row shows only when there is at least one terminal; null or empty hides it.
        headerHolder.setTipsVisibility(terminals != null && terminals.size() > 0 ? View.VISIBLE : View.GONE);
        // Every callback that replaces the shown terminals uses this same
        // refresh-then-onDataLoaded pair.
        listWrapper.refresh();
        listWrapper.onDataLoaded(terminals);
    }

    private void openImage(View view) {
        MerchantImgActivity.start(getContext(), merchantId);
    }

    @Override
    public void onTerminalClick(Terminal terminal) {
        // The host activity is cast to BaseActivity here and in showMessage and hideLoading2, so
        // the fragment must be hosted by one.
        TerminalDetailActivity2.start((BaseActivity) getActivity(), terminal, merchantId);
    }

    @Override
    public void onLoad(int pageIndex) {
        // pageIndex is not used: each pull-down reloads the whole merchant through the same call
        // as onResume.
        presenter.loadMerchant(merchantId);
    }

    @Override
    public void showMessage(CharSequence message) {
        // Also shows the message in the host activity's loading indicator; hideLoading2 below
        // hides it.
        super.showMessage(message);
        ((BaseActivity) getActivity()).showLoadingDefault(message);
    }

    @Override
    public void hideLoading2() {
        super.hideLoading2();
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onSearchCleared() {
        // An empty search box brings back the full list kept from the last load.
        listWrapper.refresh();
        listWrapper.onDataLoaded(terminals);
    }

    @Override
    public void onSearch(CharSequence terminalId) {
        // Each query filters the kept full list, so narrowing and widening both work; for example,
        // "12" keeps IDs such as "A123" and "0012".
        List<Terminal> matches = filterTerminals(terminalId);
        listWrapper.refresh();
        listWrapper.onDataLoaded(matches);
    }

    @Override
    public void onSearchSubmitted() {
        // Unlike the other callbacks, this one checks the host type before casting.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    private List<Terminal> filterTerminals(CharSequence terminalId) {
        List<Terminal> filterResult = new ArrayList<>();
        // A null full list gives an empty result; otherwise the match is a case-sensitive
        // substring test on the terminal ID.
        if (terminals == null) {
            return filterResult;
        }
        for (Terminal terminal : terminals) {
            if (terminal.getTerminalId().contains(terminalId)) {
                filterResult.add(terminal);
            }
        }
        return filterResult;
    }
}
