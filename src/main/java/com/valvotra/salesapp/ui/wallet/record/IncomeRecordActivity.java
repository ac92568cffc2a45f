/*
 * Shows a refreshable list of daily ad income records for one period chosen by the "type" extra:
 * "0" yesterday, "1" this month, "2" last month, with any other value treated as this month.
 * onCreate reads the intent, sets the title and the empty-list tip, builds the list through
 * RefreshHelper, then requests the first load. The presenter answers through showAdRecords or
 * stopRefresh, which pass results or failure back into that same RefreshHelper. One ArrayList is
 * handed to both the adapter and RefreshHelper.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.DailyPlayStats;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class IncomeRecordActivity extends BaseMvpActivity<MaintainIncomeView, MaintainIncomePresenter> implements RefreshHelper.OnLoadListener, MaintainIncomeView {

    @BindView(R.id.income_record_list)
    RecyclerView rv_list;
    @BindView(R.id.income_record_refresh)
    SpringView sv_refresh;

    private RefreshHelper<DailyPlayStats> loader;
    private boolean goBackMain = false;
    /**
     * Defaults to "1", this month, when the intent carries no "type" extra.
     */
    private String type = "1";
    /**
     * Tip for the empty view; onCreate sets it before setupList reads it, so those two steps must
     * stay in that order.
     */
    private String emptyText = "本月暂无收益";


    @Override
    public MaintainIncomePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_income_record);
        ButterKnife.bind(this);
        // Must run before the switch, which reads type.
        readIntent();
        switch (type){
            case "1":
                setTitle("本月收益",true);
                emptyText="本月暂无收益";
                break;
            case "0":
                setTitle("昨日收益",true);
                emptyText="昨日暂无收益";
                break;
            case "2":
                setTitle("上月收益",true);
                emptyText="上月暂无收益";
                break;
            default:
                setTitle("本月收益",true);
                emptyText="本月暂无收益";
                break;
        }
        // setupList must come before onLoad, because the presenter's callbacks use loader, which
        // setupList creates.
        setupList();
        onLoad(1);
    }

    /**
     * Callers pass "0", "1" or "2"; any other string falls through to the this-month title and
     * tip.
     */
    public static void start(Context context,String type) {
        Intent starter = new Intent(context, IncomeRecordActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("goBackMain")){
                goBackMain = intent.getBooleanExtra("goBackMain",false);
            }
            if(intent.hasExtra("type")){
                type = intent.getStringExtra("type");
            }
        }
    }

    private void setupList() {
        // The empty layout is set as the adapter's header, and its tip comes from emptyText, so
        // the tip depends on the period chosen in onCreate.
        View emptyView = View.inflate(context, R.layout.empty_layout,null);
        List<DailyPlayStats> list = new ArrayList<>();
        IncomeRecordAdapter adapter = new IncomeRecordAdapter(list);
        adapter.setHeaderView(emptyView);
        EmptyView ev = new EmptyView(emptyView);
        ev.setTips(emptyText);

        loader = new RefreshHelper<DailyPlayStats>()
                .setData(list)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setLoadListener(this);
    }

    public MaintainIncomePresenter newPresenter() {
        return new MaintainIncomePresenter();
    }


    /**
     * onLoad ignores pageIndex, so every load asks for the same type, and each response goes
     * through loader.refresh followed by onDataLoaded.
     */
    @Override
    public void showAdRecords(List<DailyPlayStats> results) {
        loader.refresh();
        loader.onDataLoaded(results);
    }

    @Override
    public void showMaintainRecords(List<TerminalStatistics> list) {

    }

    /**
     * The presenter calls this to end a load without data; the failure is handed to loader.
     */
    @Override
    public void stopRefresh() {
        loader.onLoadFailed();
    }

    /**
     * pageIndex is ignored: each call, including the first from onCreate with 1, requests the
     * records for type.
     */
    @Override
    public void onLoad(int pageIndex) {
        presenter.loadAdRecords(type);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
