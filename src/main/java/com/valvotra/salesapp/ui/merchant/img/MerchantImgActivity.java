/*
 * Shows a merchant's photos in three tabs, storefront, environment and device, whose fragments get
 * the types Face, Env and Terminal for the same merchant id. An add button hands picking to the
 * tab that is showing. start puts merId and an editable flag into the intent, and onCreate reads
 * them back; if merId is missing, the screen leaves before any layout is set. The add button is
 * hidden when editable is false.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.TitleBarActivity;
import com.valvotra.salesapp.ui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantImgActivity extends TitleBarActivity{

    @BindView(R.id.merchant_img_iv_add)
    ImageView iv_add;
    @BindView(R.id.merchant_img_tab)
    TabLayout tablayout;
    @BindView(R.id.merchant_img_vp)
    ViewPager viewPager;

    private String merId;
    private boolean editable;
    /**
     * Kept in tab order, so the ViewPager's current index picks the matching fragment in
     * onViewClicked.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without merId there is nothing to load, so the screen goes back at once, and the return
        // skips the view setup below.
        if (!parseIntent()) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_merchant_img);
        // Must follow setContentView, so that the bound ids exist.
        ButterKnife.bind(this);

        setTitleWithIcon("相册列表",true,R.drawable.ic_arrow_left);

        setupViewPager();

        iv_add.setVisibility(editable?View.VISIBLE:View.GONE);
    }

    private boolean parseIntent(){
        Intent intent = getIntent();
        // Only merId is required; editable falls back to false, so an intent without it gives a
        // read-only screen.
        if (intent != null && intent.hasExtra("merId")){
            merId = intent.getStringExtra("merId");
            editable = intent.getBooleanExtra("editable",false);
            return true;
        }
        return false;
    }

    private void setupViewPager(){
        fragments = new ArrayList<>();
        // The order must match the titles below: index 0 is Face under the first title, and so on.
        fragments.add(MerchantImgFragment.newInstance("Face",merId));
        fragments.add(MerchantImgFragment.newInstance("Env",merId));
        fragments.add(MerchantImgFragment.newInstance("Terminal",merId));
        List<String> titles = new ArrayList<>();
        titles.add("门头照片");
        titles.add("环境照片");
        titles.add("设备照片");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count of 3, so all three fragments stay alive and
        // keep their loaded lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tablayout.setupWithViewPager(viewPager);
    }
    public static void start(Context context, String merId, boolean editable){
        Intent intent = new Intent(context,MerchantImgActivity.class);
        intent.putExtra("merId",merId);
        intent.putExtra("editable",editable);
        context.startActivity(intent);
    }

    /**
     * Opens the screen editable.
     */
    public static void start(Context context, String merId) {
        start(context,merId,true);
    }

    @OnClick(R.id.merchant_img_iv_add)
    public void onViewClicked() {
        // The cast holds because every entry in fragments is a MerchantImgFragment.
        MerchantImgFragment fragment = (MerchantImgFragment) fragments.get(viewPager.getCurrentItem());
        fragment.pickImages();
    }
}
