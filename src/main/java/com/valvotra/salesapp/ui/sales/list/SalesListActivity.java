/*
 * Lists salespeople grouped by the first letter of their name's pinyin, with a search box that
 * filters the loaded list. The presenter delivers data through showSales, and the activity keeps
 * the full list in salesList. On every search change it filters that list into filteredList, then
 * letters the rows, sorts them and hands them to RefreshHelper, which shares its list with the
 * adapter. When started with a merchant id, the screen shows that merchant's current salesperson.
 * A row tap then offers to reassign the merchant instead of opening the edit screen.
 */
package com.valvotra.salesapp.ui.sales.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.data.sales.UserNameInfo;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.sales.modify.SalesModifyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

public class SalesListActivity extends BaseMvpActivity<SalesListView, SalesListPresenter>
        implements SalesListAdapter.ItemClickListener, SalesListView {

    @BindView(R.id.sales_list_iv_add)
    ImageView iv_add;
    @BindView(R.id.sales_list_et_search)
    EditText et_search;
    @BindView(R.id.sales_list_tv_current_user)
    TextView tv_currentUser;
    @BindView(R.id.sales_list_recycleView)
    RecyclerView rv_recycleView;

    private RefreshHelper<CategoryItem> refreshHelper;
    private List<CategoryItem> salesList;
    private List<CategoryItem> filteredList;
    private PinyinConverter pinyinConverter;
    private SalesItemComparator comparator;
    private EmptyView emptyView;

    private String merId;
    private Disposable searchSubscription;

    //true:带商户ID进入，点击条目更改所属业务员   false:点击条目进入编辑
    private boolean isMerchantMode = false;

    @Override
    public SalesListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before updateViews, which reads the isMerchantMode and merId values set here.
        readIntentExtras();
        setContentView(R.layout.activity_sales_list);
        ButterKnife.bind(this);
        setTitleWithIcon("", true, R.drawable.ic_arrow_left);
        updateViews();
        setupRecycler();
        // Subscribed after setupRecycler, because each search change reads salesList,
        // filteredList, emptyView and refreshHelper.
        searchSubscription = RxTextView.textChanges(et_search).subscribe(sequence -> onSearchChanged(sequence));
    }

    private void onSearchChanged(CharSequence sequence) throws Exception {
        String keyword = sequence.toString();
        filterSales(keyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh when returning from the add or edit
        // screen.
        presenter.loadSalesList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the search fires a change with an empty keyword, and because every name
        // contains the empty string, the full list comes back.
        et_search.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
            searchSubscription = null;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("MerId")) {
                merId = intent.getStringExtra("MerId");
                // Merchant mode needs the extra to be present and non-empty; start only adds it
                // when merId is non-empty.
                isMerchantMode = !TextUtils.isEmpty(merId);
            }
        }
    }

    public static void start(Context context, String merId) {
        Intent intent = new Intent(context, SalesListActivity.class);
        if (!TextUtils.isEmpty(merId)) {
            intent.putExtra("MerId", merId);
        }
        context.startActivity(intent);
    }

    private void updateViews() {
        iv_add.setVisibility(isMerchantMode ? View.GONE : View.VISIBLE);
        tv_currentUser.setVisibility(isMerchantMode ? View.VISIBLE : View.GONE);
        //加载当前商户所属业务员
        if (isMerchantMode) {
            presenter.loadCurrentMerUser(merId);
        }
    }

    private void setupRecycler() {
        salesList = new ArrayList<>();
        filteredList = new ArrayList<>();
        pinyinConverter = PinyinConverter.getInstance();
        comparator = new SalesItemComparator();
        // The same displayList instance goes to both the adapter and RefreshHelper, so they work
        // on one backing list.
        ArrayList<CategoryItem> displayList = new ArrayList<>();
        SalesListAdapter adapter = new SalesListAdapter(displayList)
                .setItemClickListener(this);
        // The empty-state layout becomes the adapter's header and is wrapped by emptyView, whose
        // tip text changes with the reason the list is empty.
        View headerView = View.inflate(context, R.layout.empty_layout, null);
        emptyView = new EmptyView(headerView);
        adapter.setHeaderView(headerView);
        refreshHelper = new RefreshHelper<CategoryItem>()
                .setData(displayList).setRecyclerView(rv_recycleView).setAdapter(adapter);
    }

    public SalesListPresenter newPresenter() {
        return new SalesListPresenter();
    }

    @OnClick({R.id.sales_list_iv_add, R.id.sales_list_tv_current_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_list_iv_add:
                SalesModifyActivity.start(context, "add", null);
                break;
            case R.id.sales_list_tv_current_user:
                // In merchant mode this line doubles as the retry after showLoadFailed.
                presenter.loadCurrentMerUser(merId);
                break;
        }
    }

    @Override
    public void showSales(List<CategoryItem> salesList) {
        this.salesList.clear();
        // The incoming items are copied into salesList so that later searches filter the full set.
        // A null or empty list sets the no-salespeople tip instead.
        if (salesList != null && salesList.size() > 0) {
            this.salesList.addAll(salesList);
        } else {
            emptyView.setTips("你暂时没有可管理的销售人员");
        }
        // A null list stops in refreshList without refreshing, while an empty one still refreshes
        // to show no rows.
        refreshList(salesList);
    }

    @Override
    public void stopRefresh() {
        refreshHelper.onLoadFailed();
    }

    @Override
    public void showCurrentUser(UserNameInfo user) {
        tv_currentUser.setText(String.format(Locale.CHINA, "当前所属业务员：%s", user.getUserName()));
    }

    @Override
    public void showLoadFailed() {
        tv_currentUser.setText("获取所属业务员失败，点击重试");
    }

    @Override
    public void onAgentChanged() {
        ToastUtil.instance.show("代理商变更成功");
        finish();
    }

    private void refreshList(List<CategoryItem> itemList) {
        if (itemList == null) {
            return;
        }
        for (CategoryItem item : itemList) {
            // The letter is the first pinyin character, upper-cased: a pinyin starting with "z"
            // gives "Z". Anything outside A to Z after that goes under "#".
            String letter = pinyinConverter.toPinyin(item.getUserName()).substring(0, 1).toUpperCase();
            //正则表达式判断首字母是否是英文字母
            if (letter.matches("[A-Z]")) {
                item.setLetter(letter);
            } else {
                item.setLetter("#");
            }
        }

        // Sorting by letter keeps each group contiguous, which the adapter relies on to label only
        // a group's first row.
        Collections.sort(itemList, comparator);
        refreshHelper.refresh();
        refreshHelper.onDataLoaded(itemList);
    }

    private void filterSales(String keyword) {
        if (salesList == null) {
            return;
        }
        filteredList.clear();
        for (CategoryItem item : salesList) {
            // Uses a plain, case-sensitive substring match on the name; an empty keyword keeps
            // every item.
            if (item.getUserName().contains(keyword)) {
                filteredList.add(item);
            }
        }
        if (filteredList.size() == 0) {
            emptyView.setTips("暂无搜索结果");
        }
        refreshList(filteredList);
    }

    @Override
    public void onItemClick(CategoryItem item) {
        // In normal mode a tap opens the edit screen for the item. In merchant mode it asks
        // whether to make that person the merchant's salesperson.
        if (!isMerchantMode) {
            SalesModifyActivity.start(context, "modify", item);
        } else {
            confirmChangeAgent(item);
        }
    }

    private void confirmChangeAgent(CategoryItem item) {
        new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage(String.format(Locale.CHINA, "您确定将业务员更改为「%s」么?", item.getUserName()))
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButton("确认", (dialog, which) -> changeAgent(item, dialog, which))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void changeAgent(CategoryItem item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The request uses the tapped item's user id; onAgentChanged, the callback for a finished
        // change, shows a toast and closes the screen.
        presenter.changeCurrentMerUser(merId, item.getUserId());
    }
}
