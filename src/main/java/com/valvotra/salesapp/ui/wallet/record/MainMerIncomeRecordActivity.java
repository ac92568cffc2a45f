/*
 * Shows two tabs of branch-store income for one period taken from the "type" extra ("0" yesterday,
 * "1" this month, "2" last month, otherwise this month). onCreate reads the intent, sets the
 * title, then builds a ViewPager with two MainMerProfitFragment pages, ad income (profit type "0")
 * and maintenance income (profit type "1"), both given the same period. The TabLayout is tied to
 * the pager so its tabs take their titles from the adapter's title list.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.TitleBarActivity;
import com.valvotra.salesapp.ui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainMerIncomeRecordActivity extends TitleBarActivity{

    private List<Fragment> fragments;

    @BindView(R.id.mainMer_wallet_income_record_vp)
    ViewPager viewPager;
    @BindView(R.id.mainMer_wallet_income_record_tab)
    TabLayout tablayout;

    private boolean goBackMain = false;
    /**
     * Period code passed unchanged to both fragments; defaults to "1" when no "type" extra is
     * present.
     */
    private String type = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmer_wallet_income_record);
        ButterKnife.bind(this);
        // Must run before the switch and before setupViewPager, both of which read type.
        readIntent();
        switch (type){
            case "1":
                setTitle("本月收益",true);
                break;
            case "0":
                setTitle("昨日收益",true);
                break;
            case "2":
                setTitle("上月收益",true);
                break;
            default:
                setTitle("本月收益",true);
                break;
        }


        setupViewPager();
    }

    public static void start(Context context,String type) {
        Intent starter = new Intent(context, MainMerIncomeRecordActivity.class);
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

    private void setupViewPager() {
        // Fragment order and title order must line up: index 0 is ad income, index 1 maintenance
        // income, matching the two titles added below.
        fragments = new ArrayList<>();
        //广告收益
        MainMerProfitFragment adDesFragment = MainMerProfitFragment.newInstance("0",type);
        fragments.add(adDesFragment);
        //维护收益
        MainMerProfitFragment maintainDesFragment = MainMerProfitFragment.newInstance("1",type);
        fragments.add(maintainDesFragment);

        List<String> titles = new ArrayList<>();
        titles.add("分店广告收益");
        titles.add("分店维护收益");

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps both pages' views alive, so moving between tabs
        // does not rebuild a page's view and run its onViewCreated load again.
        viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager builds the tabs from the adapter's page titles, so it comes after
        // setAdapter.
        tablayout.setupWithViewPager(viewPager);
    }

}
