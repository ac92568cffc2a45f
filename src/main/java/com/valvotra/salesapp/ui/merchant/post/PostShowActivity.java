/*
 * Full-screen pager that previews a list of image URLs passed by its caller, with a page counter
 * and a delete button. start packs the list and an optional start position into the intent.
 * onCreate reads them, leaves at once if the list is missing or empty, and then builds the pager.
 * Paging keeps the position field in step with the visible page. Confirming delete hands that
 * position back to the caller under result code 0x111 and leaves the list itself unchanged.
 * Tapping any photo closes the screen with no result set.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class PostShowActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.up_post_delete_view_pager)
    PhotoViewPager vp_photo;
    @BindView(R.id.up_post_delete_tv_num)
    TextView tv_no;
    @BindView(R.id.up_post_delete_iv_delete)
    ImageView iv_delete;

    /**
     * Index of the visible photo. It is set from the intent, updated by onPageSelected and
     * returned on delete.
     */
    int position;
    private ArrayList<String> photos;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView skips binding, so the views stay null; onDestroy checks
        // vp_photo for that case.
        if (!readIntent()) {
            onBackPressed();
            return;
        }

        getWindow().setBackgroundDrawableResource(R.color.text_000);
        setContentView(R.layout.activity_up_post_delete);
        ButterKnife.bind(this);

        setTitle("预览图片", true);

        setupPager();
    }

    public static void start(Activity activity, int requestCode, Integer position, ArrayList<String> photos) {
        Intent intent = new Intent(activity, PostShowActivity.class);
        intent.putExtra("photos", photos);
        // When position is null the extra is left out, and readIntent falls back to 0.
        if (position != null) {
            intent.putExtra("photosPosition", position);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("photos")) {
            position = intent.getIntExtra("photosPosition", 0);
            photos = intent.getStringArrayListExtra("photos");
            // An empty list counts as failure, so setupPager is only reached with at least one
            // photo.
            return (photos != null && photos.size() > 0);
        }

        return false;
    }

    private void setupPager() {
        if (photos == null) {
            onBackPressed();
        } else if (photos.size() <= 1) {
            tv_no.setVisibility(View.GONE);
        } else {
            tv_no.setText(String.format(Locale.CHINA,
                                        "%d/%d",
                                        position + 1,
                                        photos.size()));
        }

        adapter = new PhotoPagerAdapter(context, photos);
        vp_photo.setAdapter(adapter);
        // The start page is set before this activity is registered as listener, so the first
        // counter text comes from the branch above, not from onPageSelected.
        vp_photo.setCurrentItem(position);
        vp_photo.addOnPageChangeListener(this);
    }

    @OnClick(R.id.up_post_delete_iv_delete)
    public void onViewClicked() {
        confirmDelete();
    }

    private void confirmDelete() {
        new AlertDialog.Builder(context)
                .setMessage("是否确认删除该图片？")
                .setPositiveButton("确认", (d, w) -> {
                    onDeleteConfirmed(d, w);
                })
                .setNegativeButton("取消", (d, w) -> {
                    onDeleteCancelled(d, w);
                })
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finishWithResult();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result", position);
        // 0x111 equals 273, the result code the caller checks; the deleted index travels in the
        // "result" extra.
        setResult(0x111, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The parameter shadows the field, so it is copied explicitly; a later delete then reports
        // the page now shown.
        this.position = position;
        tv_no.setText(String.format(Locale.CHINA,
                                    "%d/%d",
                                    position + 1,
                                    photos.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;

        PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Views removed by destroyItem wait here, and createPhoto reuses them before it inflates
         * any new ones.
         */
        private LinkedList<View> cachedViews = null;
        private Context host;
        private ArrayList<String> photos;

        PhotoPagerAdapter(Context host, ArrayList<String> photos) {
            this.host = host;
            this.photos = photos;
            cachedViews = new LinkedList<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhoto(container, position);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        public View createPhoto(ViewGroup container, int position) {
            View photoView;
            PhotoViewHolder holder;

            if (cachedViews.size() == 0) {
                // Inflate a new one
                photoView = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_view_layout, container, false);

                holder = new PhotoViewHolder(photoView);

                // The holder rides on the view as a tag, so a reused view gives back its PhotoView
                // without another lookup.
                photoView.setTag(R.string.photoViewTag, holder);
            } else {
                // Reuse takes the oldest cached view. A view is not tied to a position, and the
                // image is loaded again below.
                photoView = cachedViews.removeFirst();
                holder = (PhotoViewHolder) photoView.getTag(R.string.photoViewTag);
            }

            // Loading through the application context ties the Glide request to the app rather
            // than to this activity.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(photos.get(position))
                    .into(holder.photoView);

            // Setting the listener on each bind replaces any earlier one on a reused view.
            holder.photoView.setOnPhotoTapListener((view, x, y) -> {
                onPhotoTapped(view, x, y);
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        private void onPhotoTapped(ImageView view, float x, float y) {
            closeHost();
        }

        /**
         * host must be a BaseActivity, as the cast here requires.
         */
        private void closeHost() {
            ((BaseActivity) host).finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            View cachedView = (View) obj;
            container.removeView(cachedView);
            cachedViews.add(cachedView);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == obj;
        }
    }

    @Override
    protected void onDestroy() {
        if (vp_photo != null) {
            vp_photo.removeOnPageChangeListener(this);
        }
        adapter = null;
        vp_photo = null;
        super.onDestroy();
    }
}
