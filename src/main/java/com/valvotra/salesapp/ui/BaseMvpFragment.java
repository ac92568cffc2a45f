/*
 * Fragment counterpart of the MVP base: in onCreate it builds the presenter from createPresenter
 * and attaches this fragment as its view, and in onDestroy it clears that view.
 */
package com.valvotra.salesapp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends Fragment {
    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast; the subclass must implement V, or calls made through the presenter's
        // view fail with ClassCastException.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, isViewAttached is false and the presenter's forwarding calls become no-ops.
        presenter.view = null;
    }

    public abstract P createPresenter();

    public void showMessage(CharSequence msg) {
    }

    public void hideLoading2() {
    }
}
