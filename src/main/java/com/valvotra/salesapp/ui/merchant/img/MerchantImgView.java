/*
 * Callbacks the merchant image presenter uses to show fetched images, a failed load, and finished
 * uploads and deletions.
 */
package com.valvotra.salesapp.ui.merchant.img;

import com.valvotra.salesapp.data.media.ActivityItem;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface MerchantImgView extends MvpView {
    void showImgs(List<ActivityItem> imgs);
    void showLoadFailed();

    void onUploadFinished();

    void onDeleteFinished();
}
