/*
 * Holds the MVP view and forwards message and loading calls to it only while a view is attached.
 */
package com.valvotra.salesapp.ui;

public abstract class BasePresenter<T extends MvpView> {
    public T view;

    /**
     * Package-private, so only the base activity and fragment in this package attach a view.
     */
    void attachView(T view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void showMessage(CharSequence msg) {
        if (isViewAttached()) {
            view.showMessage(msg);
        }
    }

    public void hideLoading() {
        if (isViewAttached()) {
            view.hideLoading2();
        }
    }
}
