package com.valvotra.salesapp.ui.merchant.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;

public class AdListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ad_iv_img)
    ImageView iv_adImg;
    @BindView(R.id.ad_iv_reviewing)
    ImageView iv_reviewing;

    AdListHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * When isReviewing is true, the reviewing badge is shown and both images stop taking clicks.
     * When it is false, the badge is hidden and both images are clickable.
     */
    void showAd(String imageUrl, boolean isReviewing) {
        Glide.with(iv_adImg.getContext())
                .load(imageUrl)
                .crossFade()
                .into(iv_adImg);

        iv_reviewing.setVisibility(isReviewing ? View.VISIBLE : View.GONE);
        iv_reviewing.setClickable(!isReviewing);
        iv_adImg.setClickable(!isReviewing);
    }

    @OnClick(R.id.ad_iv_img)
    public void onViewClicked() {

    }
}
