/*
 * Supplies the data rows for HeaderFooterAdapter: the count comes from the shared message list,
 * and each row is inflated from msg_item_layout into a MessageHolder. Binding a row sets nothing.
 */
package com.valvotra.salesapp.ui.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class MessageAdapter extends HeaderFooterAdapter {

    /**
     * The same list instance MessageActivity gives to RefreshHelper. There is no null check on it.
     */
    private List<Object> items;

    @Override protected int getDataItemCount() {
        return items.size();
    }

    @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns a MessageHolder.
        bindHolder((MessageHolder) holder, position);
    }

    MessageAdapter(List<Object> msgList) {
        this.items = msgList;
    }

    public MessageHolder createHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_layout, parent, false)
        );
    }

    public void bindHolder(MessageHolder holder, int position) {
    }
}
