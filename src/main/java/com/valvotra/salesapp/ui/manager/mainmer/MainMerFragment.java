/*
 * Hosts the merchant search screen as an MVP pair. The fragment owns the input box, the
 * refreshable list and the paging helper, while MainMerPresenter runs the requests and calls back
 * through showList and stopLoading. Views are bound in onCreateView and released in onDestroyView.
 * initList must run in onViewCreated before any result arrives, because showList and stopLoading
 * both use listController. Returning from a merchant's detail screen repeats the last search on
 * resume.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.manager.MineClickListener;
import com.valvotra.salesapp.ui.merchant.mainmer.MainMerDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchant search list. The keyboard's search action starts a search from page 1, further pages
 * come through onLoad, and results return through MainMerView.
 */
public class MainMerFragment extends BaseMvpFragment<MainMerView, MainMerPresenter> implements RefreshHelper.OnLoadListener, MainMerAdapter.OnMerchantClickListener, MainMerView {


    @BindView(R.id.manager_et_input)
    EditText et_input;
    @BindView(R.id.manager_refresh)
    SpringView springView;
    @BindView(R.id.manager_rv_list)
    RecyclerView rv_list;
    @BindView(R.id.manager_iv_mine)
    ImageView iv_mine;

    /**
     * Last submitted search text. onResume reuses it, so the first resume searches with this
     * initial value.
     */
    private String keyword = "";

    private RefreshHelper<Merchant> listController;

    private MineClickListener mineListener;

    // Either flag triggers a fresh search when the fragment resumes
    private boolean needsReload = true;
    private boolean needsLoad = true;
    Unbinder unbinder;

    @Override
    public MainMerPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mer_content, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public MainMerFragment setMineListener(MineClickListener mineListener) {
        this.mineListener = mineListener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();

        // Every editor action on the input, whatever its action id, goes to onSearchAction.
        RxTextView.editorActionEvents(et_input).subscribe(this::onSearchAction);
    }

    private void onSearchAction(TextViewEditorActionEvent event) throws Exception {
        // Every search action searches again from page 1 with the full current text. keyword is
        // kept so onResume can repeat the same search.
        keyword = event.view().getText().toString();
        presenter.search(keyword);
        hideKeyboard();
    }

    private void initList() {
        // The empty-state layout is set as the adapter header with a no-results tip, rather than
        // shown as a separate view.
        View emptyView = View.inflate(getContext(), R.layout.empty_layout, null);
        List<Merchant> items = new ArrayList<>();
        MainMerAdapter adapter = new MainMerAdapter(items)
                .setOnItemClickListener(this);
        adapter.setHeaderView(emptyView);
        EmptyView emptyTips = new EmptyView(emptyView);
        emptyTips.setTips("没有搜索到相关的店！");
        // The helper gets the same items list the adapter reads, along with the list and refresh
        // views, and uses this fragment as its load listener.
        listController = new RefreshHelper<Merchant>()
                .setData(items).setRecyclerView(rv_list)
                .setAdapter(adapter).setSpringView(springView)
                .setLoadListener(this);
    }

    private void hideKeyboard() {
        // The keyboard is hidden only when the host activity is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    public MainMerPresenter buildPresenter() {
        return new MainMerPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before searching, so a later resume will not search again unless
        // onItemClick sets needsReload.
        if (needsReload || needsLoad) {
            needsReload = needsLoad = false;
            presenter.search(keyword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.manager_iv_mine})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.manager_iv_mine && mineListener != null) {
            mineListener.onMineClick();
        }
    }


    @Override
    public void showList(List<Merchant> data, boolean refresh) {
        // For the result of a new search, the helper is refreshed before the data is handed over;
        // paging results skip this step.
        if (refresh)
            listController.refresh();
        listController.onDataLoaded(data);
    }

    @Override
    public void stopLoading() {
        // Called from the presenter's error callback when a request finishes with a failure.
        listController.onLoadFailed();
    }

    @Override
    public void onItemClick(Merchant merchant) {
        // Set before leaving, so the search runs again when this fragment resumes after the detail
        // screen.
        needsReload = true;
        MainMerDetailActivity.start(getContext(), String.valueOf(merchant.getId()), merchant.getCode());
    }

    @Override
    public void onLoad(int pageIndex) {
        // The presenter pages with the keyword and user from its last search, not with the text
        // currently typed.
        presenter.loadPage(pageIndex);
    }
}
