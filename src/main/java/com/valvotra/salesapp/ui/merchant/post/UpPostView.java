/*
 * Callbacks UpPostPresenter makes: loaded ads or load failure for a plan id, and submit or delete
 * success.
 */
package com.valvotra.salesapp.ui.merchant.post;

import com.valvotra.salesapp.data.media.AdResource;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

public interface UpPostView extends MvpView {

    void showAds(List<AdResource> data, String planId);

    void showLoadError(String planId);

    void onSubmitSuccess();

    void onDeleteSuccess();
}
