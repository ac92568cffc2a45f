package com.valvotra.salesapp.ui;

/**
 * Contract that presenters forward to through BasePresenter while a view is attached.
 */
public interface MvpView {
    void showMessage(CharSequence message);

    void hideLoading2();
}
