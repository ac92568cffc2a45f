package com.valvotra.salesapp.ui;

import android.os.Bundle;

/**
 * The subclass must implement V. this is cast to V without a check and attached to the presenter
 * in onCreate, and detached in onDestroy.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends TitleBarActivity {
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replies that arrive after this find no view and are dropped.
        presenter.view = null;
    }

    public abstract P createPresenter();

    public void showMessage(CharSequence msg) {
    }

    public void hideLoading2() {
    }
}
