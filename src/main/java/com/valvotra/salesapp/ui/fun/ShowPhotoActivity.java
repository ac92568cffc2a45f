/*
 * Full-screen image viewer. start() puts a list of URLs and an optional start index into the
 * Intent; onCreate reads them and builds a ViewPager whose PhotoPagerAdapter loads each URL into a
 * PhotoView with Glide. A "current/total" counter follows page changes, and the back button or a
 * tap on a photo closes the screen. The adapter keeps views removed in destroyItem and reuses them
 * for new pages.
 */
package com.valvotra.salesapp.ui.fun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.valvotra.baselib.widget.PhotoViewPager;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.TitleBarActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class ShowPhotoActivity extends TitleBarActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Stays 0 when the start index extra is absent.
     */
    private int startPosition = 0;
    private ArrayList<String> photoUrls;
    private PhotoPagerAdapter pagerAdapter;
    private PhotoViewPager photoPager;
    private ImageButton backButton;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        getWindow().setBackgroundDrawableResource(R.color.text_000);
        setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_show_photo);

        backButton = findViewById(R.id.photo_view_btn_back);
        photoPager = findViewById(R.id.photo_view_pager);
        countText = findViewById(R.id.photo_view_tv_num);

        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without the "showImage" extra, onBackPressed is called, but onCreate still continues
        // into initViews with photoUrls null.
        if (intent.hasExtra("showImage")) {
            startPosition = intent.getIntExtra("showImagePosition", 0);
            photoUrls = intent.getStringArrayListExtra("showImage");
        } else {
            onBackPressed();
        }
    }

    /**
     * 初始化图片组件和按钮点击事件
     */
    private void initViews() {
        if (photoUrls == null) {
            onBackPressed();
        } else if (photoUrls.size() <= 1) {
            countText.setVisibility(View.GONE);
        } else {
            countText.setText(String.format(Locale.CHINA, "%d/%d", (startPosition + 1), photoUrls.size()));
        }
        pagerAdapter = new PhotoPagerAdapter(context, photoUrls);
        photoPager.setAdapter(pagerAdapter);
        // The start page is set after the adapter so the index refers to its pages.
        photoPager.setCurrentItem(startPosition);
        photoPager.addOnPageChangeListener(this);

        backButton.setOnClickListener(this);
    }

    /**
     * 显示查看大图界面
     *
     * @param activity 当前Activity
     * @param position 开始展示的第一张图片的位置
     * @param urls     所有图片地址集合
     */
    public static void start(Activity activity, Integer position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        // A null position leaves the extra out, so the viewer starts at index 0.
        if (position != null) {
            intent.putExtra("showImagePosition", position);
        }
        intent.putStringArrayListExtra("showImage", urls);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * 适配器
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<String> photoUrls;
        private Context context;
        /**
         * Pool of page views released by destroyItem; each carries its PhotoHolder in the tag
         * keyed by R.string.photoViewTag.
         */
        private LinkedList<View> recycledViews = null;

        PhotoPagerAdapter(Context context, ArrayList<String> photoUrls) {
            this.context = context;
            this.photoUrls = photoUrls;
            recycledViews = new LinkedList<>();
        }

        @Override
        public int getCount() {
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup parent, int position) {
            PhotoHolder holder;
            View v;
            // A new page inflates a view only when the pool is empty; otherwise it takes the
            // oldest pooled view, and Glide then loads this page's URL into it.
            if (recycledViews.size() == 0) {//未在回收复用列表
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_view_layout, parent, false);
                holder = new PhotoHolder(v);
                v.setTag(R.string.photoViewTag, holder);
            } else {//在回收复用列表
                v = recycledViews.removeFirst();
                holder = (PhotoHolder) v.getTag(R.string.photoViewTag);
            }
            // Glide is given the application context, so loads follow the application's lifecycle
            // rather than this activity's.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(photoUrls.get(position)).into(holder.photoView);
            holder.photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
            // The returned view is the page key; isViewFromObject matches it by identity.
            parent.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return v;
        }

        private void onPhotoTap(ImageView view, float x, float y) {
            closeHost();
        }

        private void closeHost() {
            ((BaseActivity) context).finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
            // The removed view goes back to the pool for the next instantiateItem.
            recycledViews.add(v);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, so page 4 of 7 shows "5/7".
        countText.setText(String.format(Locale.CHINA, "%d/%d", (position + 1), photoUrls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the pager reference is dropped.
        photoPager.removeOnPageChangeListener(this);
        pagerAdapter = null;
        photoPager = null;
        super.onDestroy();
    }

    /**
     * RecyclerView.ViewHolder serves here only as a holder for the PhotoView found in each page
     * view.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;

        PhotoHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_view);
        }
    }
}
