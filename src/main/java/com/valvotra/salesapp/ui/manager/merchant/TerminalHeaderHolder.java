/*
 * Wraps the list header, which holds a merchant detail block, a tips row and a terminal search
 * box, and turns typing and search actions into SearchListener calls. Typing is debounced by 300
 * ms and sends onSearch, or onSearchCleared for empty text. The keyboard search action and the
 * search button send the trimmed text to onSearch and then call onSearchSubmitted. The constructor
 * binds the views, and bind fills them and starts listening for text.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TerminalHeaderHolder {

    @BindView(R.id.terminal_list_header_function)
    ConstraintLayout v_tips;

    @BindView(R.id.terminal_list_header_et_search)
    EditText et_search;

    @BindView(R.id.terminal_list_header_tv_search)
    TextView tv_search;

    @BindView(R.id.terminal_list_header_tips)
    TextView tv_tips;

    /**
     * Null until setListener is called, and every event is dropped while it is null.
     */
    private SearchListener listener;
    /**
     * Built on the same header view, so it finds the merchant detail views inside it.
     */
    private MerchantDetailHolder detailHolder;

    public TerminalHeaderHolder(View headerView) {
        ButterKnife.bind(this, headerView);
        detailHolder = new MerchantDetailHolder(headerView);
    }

    public TerminalHeaderHolder setListener(SearchListener listener) {
        this.listener = listener;
        return this;
    }


    public void setTipsVisibility(int visibility) {
        this.v_tips.setVisibility(visibility);
    }

    public void bind(MerchantInfo shopInfo, CharSequence tipsText) {
        this.tv_tips.setText(tipsText);
        detailHolder.bindData(shopInfo);
        // textChanges emits the current text when subscribed, so this cleared box leads to
        // onSearchCleared once the 300 ms debounce passes.
        et_search.setText("");
        // debounce runs its timer on RxJava's computation scheduler, hence observeOn before the
        // listener touches views.
        RxTextView.textChanges(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(terminalId -> onSearchText(terminalId));

        et_search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void onSearchText(CharSequence terminalId) throws Exception {
        if (listener != null) {
            // The text is not trimmed here, so a box holding only spaces counts as a search; the
            // button and keyboard paths trim first.
            if (TextUtils.isEmpty(terminalId)) {
                listener.onSearchCleared();
            } else {
                listener.onSearch(terminalId);
            }
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for the search action even when the text is blank, so the keyboard's own
        // handling is consumed; other actions are left to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = et_search.getText().toString().trim();
            if (listener != null && !TextUtils.isEmpty(text)) {
                listener.onSearch(text);
                listener.onSearchSubmitted();
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.terminal_list_header_tv_search)
    void search() {
        // Same path as the keyboard search action; input that is blank after trimming does
        // nothing.
        String text = et_search.getText().toString().trim();
        if (listener != null && !TextUtils.isEmpty(text)) {
            listener.onSearch(text);
            listener.onSearchSubmitted();
        }
    }

    public MerchantDetailHolder getDetailHolder() {
        return detailHolder;
    }

    public interface SearchListener {

        void onSearch(CharSequence terminalId);

        void onSearchCleared();

        void onSearchSubmitted();

    }
}
