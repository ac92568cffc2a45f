/*
 * Hosts three merchant-list tabs, for filter types 0, 1 and 2, in a ViewPager and sends each
 * search to all of them. The keyboard's search action stores the typed text in keyword and calls
 * search on every MerListFragment in fragments. Two flags make the next onResume rerun that search
 * on every tab: refreshPending is set through the onNeedRefresh callback, and addPending is set by
 * the add button. Location updates run only between onResume and onPause.
 */
package com.valvotra.salesapp.ui.manager.sales;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.ViewPagerAdapter;
import com.valvotra.salesapp.ui.manager.MineClickListener;
import com.valvotra.salesapp.ui.manager.sales.merlist.MerListCallback;
import com.valvotra.salesapp.ui.manager.sales.merlist.MerListFragment;
import com.valvotra.salesapp.ui.merchant.modify.ModifyActivity;
import com.valvotra.salesapp.util.amap.AmapLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售人员主界面
 */
public class SalesFragment extends BaseMvpFragment<SalesView, SalesPresenter> implements
        SalesView, MerListCallback {

    @BindView(R.id.manager_et_input)
    EditText et_input;

    @BindView(R.id.manager_iv_mine)
    ImageView iv_mine;
    @BindView(R.id.manager_img_vp)
    ViewPager viewPager;
    @BindView(R.id.manager_img_tab)
    TabLayout tablayout;
    Unbinder unbinder;
    @BindView(R.id.manager_iv_add)
    ImageView iv_add;
    /**
     * Optional listener that only the mine button uses; when it is null, that click does nothing.
     */
    private MineClickListener mineListener;

    /**
     * Last submitted search text. It starts empty, so searches triggered by a resume before any
     * typing send an empty name.
     */
    private String keyword = "";

    /**
     * Filled in setupTabs from onViewCreated, and null before then. searchAllTabs walks it, so
     * searches need the view created first.
     */
    private List<Fragment> fragments;

    /**
     * Starts true so the first onResume searches all tabs. onNeedRefresh sets it again when a
     * child list opens a merchant.
     */
    private boolean refreshPending = true;

    /**
     * Set by the add button so that returning from ModifyActivity reruns the search. It also
     * starts true, and the first resume clears it together with refreshPending.
     */
    private boolean addPending = true;

    @Override
    public SalesPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sales_content, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public SalesFragment setMineListener(MineClickListener mineListener) {
        this.mineListener = mineListener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tabs must exist before the search subscription below, because onSearchAction walks
        // fragments.
        setupTabs();

        // The keyboard's search action reruns the search on all tabs with the full current text.
        RxTextView.editorActionEvents(et_input)
                .subscribe(this::onSearchAction);
    }

    /**
     * Keeps the text in keyword so later resumes repeat the same search, then hides the keyboard
     * through BaseActivity.
     */
    private void onSearchAction(TextViewEditorActionEvent event) throws Exception {
        keyword = event.view().getText().toString();
        searchAllTabs(keyword);
        hideKeyboard();
    }

    /**
     * Only MerListFragment entries receive the search, and each one stores the keyword itself.
     */
    private void searchAllTabs(String keyword) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof MerListFragment) {
                ((MerListFragment) fragment).search(keyword);
            }
        }
    }

    @SuppressWarnings("all")
    private void setupTabs() {
        // The add button is hidden for the MAINTAIN_MER role; every other role keeps the
        // visibility the layout gives it.
        if (TextUtils.equals(UserSession.getInstance().getRole(), "MAINTAIN_MER"))
            iv_add.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        // Tab position fixes the type passed to each list: position 0 gets type 0, 1 gets 1 and 2
        // gets 2. The titles below must stay in the same order, and each list reports back to this
        // fragment as its callback.
        fragments.add(MerListFragment.newInstance(0).setCallback(this));
        fragments.add(MerListFragment.newInstance(1).setCallback(this));
        fragments.add(MerListFragment.newInstance(2).setCallback(this));

        List<String> titles = new ArrayList<>();
        titles.add("所有商户");
        titles.add("异常商户");
        titles.add("低电量商户");

        // Pages and titles are paired by index in the adapter, which uses the activity's fragment
        // manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);

        // A limit equal to the page count (3) keeps every tab's fragment alive while swiping, so
        // searchAllTabs also reaches lists that are off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        tablayout.setupWithViewPager(viewPager);
    }

    private void hideKeyboard() {
        // The keyboard is hidden only when the host is a BaseActivity; any other host leaves it
        // open.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideKeyboard();
    }

    public SalesPresenter newPresenter() {
        return new SalesPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either flag triggers one search of all tabs with the stored keyword. Both flags are
        // cleared together, so a single resume runs it only once.
        if (refreshPending || addPending) {
            refreshPending = false;
            addPending = false;
            searchAllTabs(keyword);
        }
        // Location is started on every resume and stopped in onPause, so it runs only while this
        // screen is in front.
        AmapLocationManager.getInstance().startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        AmapLocationManager.getInstance().stopLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        AmapLocationManager.getInstance().destroy();
    }

    @OnClick({R.id.manager_iv_add, R.id.manager_iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manager_iv_mine:
                if (mineListener != null) {
                    mineListener.onMineClick();
                }
                break;
            case R.id.manager_iv_add:
                // Flagged before launching, so the resume after ModifyActivity returns reruns the
                // search on all tabs. The cast requires the host to be a BaseActivity.
                addPending = true;
                ModifyActivity.start((BaseActivity) getActivity(),
                        17, null);
                break;
        }
    }

    @Override
    public void onNeedRefresh() {
        // Only marks the flag; the actual search waits until this fragment's next onResume.
        refreshPending = true;
    }
}
