/*
 * Screen where a user reviews the ad images already on the server and picks new ones to upload.
 * onCreate sets maxCount from the session role and asks the presenter for the current ads. The
 * presenter callbacks showAds, showLoadError, onSubmitSuccess and onDeleteSuccess rebuild the
 * state. images holds resources loaded from the server, imagePaths holds local picks plus any
 * pending item, and remainingCount tracks how many more may be picked. Deletions go through
 * PostShowActivity, whose result is matched here by request code 1 for server images and request
 * code 2 for pending picks.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.data.media.AdResource;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.util.image.ImagePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpPostActivity extends BaseMvpActivity<UpPostView, UpPostPresenter>
        implements
        UpPostView,
        ImagePicker.PickerCallback,
        AdListAdapter.OnItemClickListener
{
    @BindView(R.id.up_post_iv_current)
    ImageView iv_showCurrent;
    @BindView(R.id.up_post_iv_current_left)
    ImageView iv_showCurrentLeft;
    @BindView(R.id.up_post_iv_current_right)
    ImageView iv_showCurrentRight;
    @BindView(R.id.up_post_tv_imgChose)
    TextView tv_imgChose;
    @BindView(R.id.up_post_tv_rv_choseIng)
    RecyclerView rv_choseShow;
    @BindView(R.id.up_post_tv_chose_none)
    TextView tv_choseNone;
    @BindView(R.id.up_post_tv_show_none)
    TextView tv_showNone;
    @BindView(R.id.up_post_tv_btn_submit)
    Button btn_submit;
    @BindView(R.id.up_post_tv_up_des)
    TextView tv_des;

    /**
     * Reset in onCreate before any load; openPicker, the right-arrow bound and remainingCount all
     * read it.
     */
    public int maxCount = 3;//最大资源个数

    private ImagePicker imagePicker;
    AlertDialog alertDialog;
    /**
     * Index into images of the picture in the large preview; reset to 0 on each full reload.
     */
    private int currentIndex = 0;
    /**
     * refreshHint shows this clamped at 0 and allows picking only while it is above 0.
     */
    private int remainingCount = 0;
    private AdListAdapter adapter;

    //已经有的图片资源
    private List<AdResource> images = new ArrayList<>();
    //即将提交的图片文件
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public UpPostPresenter createPresenter() {
        return new UpPostPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_post);
        ButterKnife.bind(this);

        setTitleWithIcon("上传照片", true, R.drawable.ic_arrow_left);
        initViews();

        String role = UserSession.getInstance().getRole();
        // Role "MER" allows three resources and anything else allows one. The loading and hints
        // below depend on this value, so it is set before loadAdsByRole.
        maxCount = TextUtils.equals(role, "MER") ? 3 : 1;

        loadAdsByRole();
    }

    private void loadAdsByRole() {
        // Type "2" is the full list that resets state. Type "5" is requested only for the
        // single-resource role; when it is non-empty, it marks a pending item that blocks submit.
        presenter.loadCurrentAds("2");
        if (maxCount == 1) {
            presenter.loadCurrentAds("5");
        }
    }

    private void initViews() {
        adapter = new AdListAdapter(imagePaths).setItemClickListener(this);
        rv_choseShow.setLayoutManager(new LinearLayoutManager(context));
        rv_choseShow.setAdapter(adapter);

        tv_des.setText(TextUtils.equals(UserSession.getInstance().getRole(), "MER")
                               ? R.string.up_post_mer_des
                               : R.string.up_post_mer_manger);
    }

    @OnClick({R.id.up_post_iv_current_left,
            R.id.up_post_iv_current_right,
            R.id.up_post_iv_current,
            R.id.up_post_tv_imgChose,
            R.id.up_post_tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_post_iv_current_left:
                if (currentIndex > 0) {
                    currentIndex--;
                }
                // refreshPreview both reloads the big image and decides again which arrows show.
                refreshPreview();
                break;
            case R.id.up_post_iv_current_right:
                if (currentIndex < maxCount - 1) {
                    currentIndex++;
                }
                refreshPreview();
                break;

            case R.id.up_post_iv_current:
                // The preview gets the server image URLs and opens at currentIndex. Request code 1
                // marks its result as a server delete.
                ArrayList<String> urls = new ArrayList<>();
                for (AdResource res : images) {
                    urls.add(res.getResourceUrl());
                }
                PostShowActivity.start(this, 1, currentIndex, urls);
                break;

            case R.id.up_post_tv_imgChose:
                openPicker();
                break;

            case R.id.up_post_tv_btn_submit:
                presenter.uploadImages("ad", imagePaths);
                break;

        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UpPostActivity.class));
    }

    public void openPicker() {
        if (images == null) {
            return;
        }

        // With maxCount 3 and 3 server images this shows the limit toast and opens nothing.
        if (images.size() >= maxCount) {
            ToastUtil.instance.show("已达到最大限制,可删除现在的资源然后在上传");
            return;
        }
        if (imagePicker == null) {
            // Created on first use and kept, with this activity as its callback.
            imagePicker = new ImagePicker(getActivityContext()).setCompressEnabled(true).setCallback(this);
        }

        imagePicker.startSinglePick(this);
    }

    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first; the preview result is handled below.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        // 273 is 0x111, the code PostShowActivity sets after a confirmed delete. position stays -1
        // if the extra is missing.
        if (resultCode == 273) {
            int position = -1;

            if (data != null && data.hasExtra("result")) {
                position = data.getIntExtra("result", -1);
            }

            if (requestCode == 1) {
                // Only an index inside images triggers a server delete by that resource's plan id;
                // onDeleteSuccess then reloads the lists.
                if (position >= 0 && position < images.size()) {
                    ToastUtil.instance.show("删除 " + position);
                    presenter.deleteAds(String.valueOf(images.get(position).getPlanId()));
                }
            }

            if (requestCode == 2) {
                // A pending pick is removed only locally and its slot is returned, e.g. remaining
                // 0 becomes 1 and picking is allowed again.
                imagePaths.remove(position);
                remainingCount++;
                refreshHint();
            }
        }
    }

    @Override
    public void onStatus(String status) {
        showMessage(status);
    }

    @Override
    public void onFailed() {
        hideLoading2();
    }

    @Override
    public void onCompressed(List<String> list) {
        hideLoading2();
        StringBuilder builder = new StringBuilder();
        for (String l : list) {
            builder.append(l);
            builder.append("\n");
        }
        Logger.i(builder.toString());

        // Each compressed path joins the pending list and uses up one slot; with 2 left and one
        // image, 1 remains.
        imagePaths.addAll(list);
        remainingCount = remainingCount - list.size();

        refreshHint();
    }

    @Override
    public void showAds(List<AdResource> adResources, String type) {
        if (adResources == null)
            return;

        // Type "2" replaces the whole server list, while type "5" only appends to images. A type
        // "5" result must therefore land after the type "2" reset, or it is cleared.
        boolean isAll = type.equalsIgnoreCase("2");
        if (isAll) {
            //重新初始化图片资源列表
            images.clear();
            currentIndex = 0;
            images.addAll(adResources);

            tv_showNone.setVisibility(images.size() != 0 ? View.GONE : View.VISIBLE);

            if (images.size() > 0) {
                //预览第一张图片
                Glide.with(context)
                        .load(images.get(currentIndex).getResourceUrl())
                        .crossFade()
                        .into(iv_showCurrent);
            }

            // With maxCount 3 and 1 server image, 2 picks remain.
            remainingCount = maxCount - images.size();
            refreshPreview();
            refreshHint();
        } else if (type.equalsIgnoreCase("5")) {
            if (adResources.size() > 0) {
                //This can not choose current show
                iv_showCurrent.setClickable(false);
                adapter.setShowCurrent(true);

                //If had waiting, then can't submit
                btn_submit.setEnabled(false);

                images.addAll(adResources);
                // Pending items count against the limit: with maxCount 1, one server image and one
                // pending item, remaining is -1, which refreshHint shows as 0.
                remainingCount = maxCount - images.size();

                //代表有待审核的图片,加入显示列表
                imagePaths.add(adResources.get(0).getResourceUrl());

                refreshHint();

                // Set after refreshHint so this message replaces the count text that refreshHint
                // just wrote.
                tv_imgChose.setText("有正在审核中的图片,暂时不能选择");
            }
        }
    }

    private void refreshHint() {
        tv_imgChose.setText(String.format(Locale.CHINA, "点击选择（还可以选择%d张）", Math.max(0, remainingCount)));
        // Clickable only while slots remain; the shown count never drops below 0.
        tv_imgChose.setClickable(remainingCount > 0);

        tv_choseNone.setVisibility(imagePaths.size() > 0 ? View.GONE : View.VISIBLE);

        //重新加载图片
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String planId) {
        showLoadError();
    }

    private void showLoadError() {
        // The dialog is built once and reused, and the isShowing check keeps repeated load
        // failures from stacking it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context)
                    .setMessage("获取当前广告列表失败，请选择当前操作。")
                    .setNegativeButton("退出", (d, w) -> onExitClicked(d, w))
                    .setPositiveButton("重试", (d, w) -> onRetryClicked(d, w))
                    .setCancelable(false).create();
        }

        if (alertDialog.isShowing())
            return;

        alertDialog.show();
    }

    private void onExitClicked(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
    }

    private void onRetryClicked(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // Retry runs again every load the role needs, not just the one that failed.
        loadAdsByRole();
    }

    @Override
    public void onSubmitSuccess() {
        // Reloads the server list, which resets images, currentIndex and remainingCount through
        // showAds.
        presenter.loadCurrentAds("2");

        //已经提交了,清除所有数据,等待新的
        imagePaths.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        loadAdsByRole();
    }

    @Override
    public void showMessage(CharSequence message) {
        super.showMessage(message);
        // Every message also shows a loading indicator that carries it, and hideLoading2 clears
        // that indicator.
        showLoading(message, false);
    }

    @Override
    public void hideLoading2() {
        super.hideLoading2();
        hideLoading();
    }

    private void refreshPreview() {
        iv_showCurrentLeft.setVisibility(View.GONE);
        iv_showCurrentRight.setVisibility(View.GONE);

        // With fewer than two images the arrows stay hidden and the preview is not reloaded here;
        // showAds loads the first image itself.
        if (images.size() < 2) {
            return;
        }

        Glide.with(context)
                .load(images.get(currentIndex).getResourceUrl())
                .crossFade()
                .into(iv_showCurrent);

        // With 3 images, index 0 shows only the right arrow, index 1 shows both, and index 2 shows
        // only the left.
        if (currentIndex > 0 && currentIndex < images.size() - 1) {
            iv_showCurrentLeft.setVisibility(View.VISIBLE);
            iv_showCurrentRight.setVisibility(View.VISIBLE);
        } else if (currentIndex <= 0) {
            iv_showCurrentLeft.setVisibility(View.GONE);
            iv_showCurrentRight.setVisibility(View.VISIBLE);
        } else {
            iv_showCurrentLeft.setVisibility(View.VISIBLE);
            iv_showCurrentRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Request code 2 marks the result as removal of a pending pick from imagePaths.
        PostShowActivity.start(this, 2, position, imagePaths);
    }
}
