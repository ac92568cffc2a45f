/*
 * Screen listing maintenance income records for one period code. The starter puts the code in the
 * intent. onCreate reads it, picks the empty-list text, builds the list with an empty-state header
 * and a tips footer, and triggers the first load. The presenter answers through
 * showMaintainRecords, which resets RefreshHelper and hands it the records, or through
 * stopRefresh, which reports the load as failed. onLoad ignores its page number, so every load
 * fetches the same period again.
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

public class MaintainIncomeRecordActivity extends BaseMvpActivity<MaintainIncomeView, MaintainIncomePresenter> implements RefreshHelper.OnLoadListener, MaintainIncomeView {
    @BindView(R.id.income_record_refresh)
    SpringView sv_refresh;
    @BindView(R.id.income_record_list)
    RecyclerView rv_list;

    /**
     * Created in setupList, which onCreate runs before the first load, so presenter replies always
     * find it set.
     */
    private RefreshHelper<TerminalStatistics> listHelper;
    private boolean goBackMain = false;

    /**
     * This default is used when the intent carries no type extra.
     */
    private String recordType = "1";//1为本月收益，0为昨日收益   2为上月收益
    /**
     * The default empty text, replaced in onCreate for every code.
     */
    private String emptyText = "\u672c\u6708\u6682\u65e0\u6536\u76ca";

    @Override
    public MaintainIncomePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The type should be a code handled in onCreate. Any other value gets the default title and
     * text, but is still sent to the presenter unchanged as the date type.
     */
    public static void start(Context context,String type) {
        Intent intent = new Intent(context, MaintainIncomeRecordActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_income_record);
        ButterKnife.bind(this);
        // Extras are read first because the switch and the load both depend on recordType.
        readIntentExtras();
        // Every branch sets the same title, and only the empty text differs; an unknown code gets
        // the same text as "1".
        switch (recordType)
        {
            case "0":
                setTitle("\u7ef4\u62a4\u91d1\u8be6\u60c5", true);
                emptyText = "\u6628\u65e5\u7ef4\u62a4\u91d1\u6682\u65e0\u6536\u76ca";
                break;
            case "1":
                setTitle("\u7ef4\u62a4\u91d1\u8be6\u60c5", true);
                emptyText = "\u672c\u6708\u7ef4\u62a4\u91d1\u6682\u65e0\u6536\u76ca";
                break;
            case "2":
                setTitle("\u7ef4\u62a4\u91d1\u8be6\u60c5", true);
                emptyText = "\u4e0a\u6708\u7ef4\u62a4\u91d1\u6682\u65e0\u6536\u76ca";
                break;
            default:
                setTitle("\u7ef4\u62a4\u91d1\u8be6\u60c5", true);
                emptyText = "\u672c\u6708\u7ef4\u62a4\u91d1\u6682\u65e0\u6536\u76ca";
                break;
        }
        // setupList must follow the switch, since the empty view takes emptyText at setup time. It
        // must also precede onLoad, since the replies use listHelper.
        setupList();
        onLoad(1);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent, the defaults stay in place, so recordType stays "1".
        if (intent == null) return;
        if (intent.hasExtra("goBackMain")) {
            this.goBackMain = intent.getBooleanExtra("goBackMain", false);
        }
        if (intent.hasExtra("type")) {
            // A type extra stored as null would make the switch in onCreate throw.
            recordType = intent.getStringExtra("type");
        }
    }

    private void setupList() {
        // The header carries the empty-state text set just below.
        View headView = View.inflate(context, R.layout.empty_layout, null);
        //绑定list与adapter
        ArrayList<TerminalStatistics> dataList = new ArrayList<>();
        MaintainIncomeAdapter adapter = new MaintainIncomeAdapter(dataList);
        adapter.setHeaderView(headView);
        new EmptyView(headView).setTips(emptyText);

        // Setting a footer also changes the first row's top margin to 5dp in
        // MaintainIncomeAdapter.
        View footerView = View.inflate(context, R.layout.activity_maintain_recorde_tips_head, null);
        adapter.setFooterView(footerView);
        listHelper = new RefreshHelper<TerminalStatistics>()
                .setData(dataList)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setLoadListener(this);
    }

    public MaintainIncomePresenter newPresenter() {
        return new MaintainIncomePresenter();
    }


    @Override
    public void showMaintainRecords(List<TerminalStatistics> records) {
        // The helper is reset before the records are handed over, because each load returns the
        // whole period rather than one page.
        listHelper.refresh();
        listHelper.onDataLoaded(records);
    }

    /**
     * This screen requests only maintenance records, so this callback has nothing to show.
     */
    @Override
    public void showAdRecords(List<DailyPlayStats> records) {
    }

    @Override
    public void stopRefresh() {
        // The presenter calls this only from its error path, so the helper records a failed load.
        listHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int page) {
        // The page number is ignored, so the first load and every pull request the whole period
        // again.
        presenter.loadMaintainRecords(recordType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
