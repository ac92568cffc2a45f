/*
 * Shows the maintainers the current manager is responsible for in a pull-to-refresh list, together
 * with a stats view for total devices and online rate. onViewCreated binds the views, builds the
 * adapter, stats view and empty view, hands them to a RefreshHelper, and then requests page 1. The
 * helper can call onLoad with a page index, which asks the presenter; the presenter answers
 * through showSummary or showLoadError, and both feed results back to the helper. Tapping a row
 * opens OnlineRateActivity for that maintainer, and a tap on the mine icon goes to an optional
 * MineClickListener.
 */
package com.valvotra.salesapp.ui.manager.maintain;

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
import com.valvotra.salesapp.data.maintain.MaintenanceSummary;
import com.valvotra.salesapp.data.maintain.TerminalItem;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.manager.MineClickListener;
import com.valvotra.salesapp.ui.online.OnlineRateActivity;

import java.util.ArrayList;

public class MaintainManagerFragment extends BaseMvpFragment<MaintainManagerView, MaintainManagerPresenter>
        implements RefreshHelper.OnLoadListener, MaintainManagerAdapter.ItemClickListener, MaintainManagerView {

    @BindView(R.id.maintain_rv_list)
    RecyclerView rv_list;
    @BindView(R.id.maintain_sv_refresh)
    SpringView refresh;
    @BindView(R.id.maintain_iv_mine)
    ImageView iv_mine;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    /**
     * Holds the paging and refresh state for the list. showSummary and showLoadError report to it,
     * so it must exist before any reply arrives; onViewCreated ensures this by calling setupViews
     * before onLoad(1).
     */
    private RefreshHelper<TerminalItem> listHelper;

    /**
     * Built in setupViews; showSummary writes the totals into it.
     */
    private MaintainManagerHeader header;

    private MineClickListener mineClickListener;

    @Override
    public MaintainManagerPresenter createPresenter() {
        return newPresenter();
    }

    public static MaintainManagerFragment newInstance() {
        return new MaintainManagerFragment();
    }

    public MaintainManagerFragment setMineClickListener(MineClickListener listener) {
        this.mineClickListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public MaintainManagerPresenter newPresenter() {
        return new MaintainManagerPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintain_manager_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViews, which reads rv_list and refresh. The unbinder is kept so
        // onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // The first request asks for page 1. It must come after setupViews because its reply uses
        // header and listHelper.
        onLoad(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running when no views were bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setupViews() {
        // The adapter and the RefreshHelper both receive this one list.
        ArrayList<TerminalItem> maintainers = new ArrayList<>();
        MaintainManagerAdapter adapter = new MaintainManagerAdapter(maintainers).setItemListener(this);

        LinearLayout headerContainer = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(layoutParams);

        // Inflating into headerContainer returns headerContainer itself, so the view handed to the adapter is
        // that full-width wrapper.
        View headerView = View.inflate(getContext(), R.layout.fragment_maintain_manager_heard, headerContainer);
        header = new MaintainManagerHeader(headerView);

        // The stats view is registered through setFooterView, and the empty-state view below
        // through setHeaderView; HeaderFooterAdapter decides where each appears.
        adapter.setFooterView(headerView);

        View emptyView = View.inflate(getContext(), R.layout.empty_layout, null);
        // Sets the tip text shown while the list has no maintainers.
        new EmptyView(emptyView).setTips("当前无业务员");
        adapter.setHeaderView(emptyView);

        listHelper = new RefreshHelper<TerminalItem>()
                .setData(maintainers)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(refresh)
                .setLoadListener(this);
    }

    @OnClick(R.id.maintain_iv_mine)
    public void onViewClicked() {
        // Does nothing if no listener was set.
        if (mineClickListener != null) {
            mineClickListener.onMineClick();
        }
    }


    @Override
    public void showSummary(MaintenanceSummary summary) {
        // A null summary is handled the same way as showLoadError. Otherwise the header is updated
        // first and the maintainer list then goes to the helper.
        if (summary != null) {
            header.updateStats(summary.getTotalEquNumber(), summary.getTotalOnlineRate());
            listHelper.onDataLoaded(summary.getMaintainers());
        } else {
            listHelper.onLoadFailed();
        }
    }

    @Override
    public void showLoadError() {
        listHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int pageIndex) {
        // The page index from the helper is passed to the presenter unchanged.
        presenter.loadMaintainers(pageIndex);
    }

    @Override
    public void onMaintainerSelected(TerminalItem maintainer) {
        // The maintainer's id is passed to the activity as a string, together with the fixed
        // source tag.
        OnlineRateActivity.start(getContext(), "MAINTAIN_MER", String.valueOf(maintainer.getId()));
    }
}
