/*
 * Bottom-anchored, full-width dialog that lists strings in a RecyclerView. The caller sets the
 * items and a listener through chained setters before showing. onCreate binds the list with
 * ButterKnife, builds the adapter, stretches the window and stores bottom gravity, which
 * BaseDialog.show applies. A tap on a row either dismisses the dialog or reports the item to the
 * listener.
 */
package com.valvotra.salesapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;

import java.util.List;

public class ItemDialog extends BaseDialog {
    public interface OnItemClickListener {
        void onItemClick(Dialog dialog, String item);
    }

    /**
     * Assigned by ItemDialog_ViewBinding during ButterKnife.bind in onCreate, and null before
     * that.
     */
    @BindView(R.id.dialog_item_list)
    RecyclerView dialogItemList;

    private List<String> items;
    private OnItemClickListener listener;

    public ItemDialog(Context context) {
        super(context, R.style.ItemDialog);
    }

    /**
     * Must be called before the first show, because onCreate hands this list to the adapter; a
     * null list makes getItemCount throw.
     */
    public ItemDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public ItemDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_layout);
        ButterKnife.bind(this);
        ItemAdapter itemAdapter = new ItemAdapter(items);
        dialogItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogItemList.setAdapter(itemAdapter);
        // Requires an Activity context, because adjustWidth casts to Activity.
        adjustWidth();
        // Only stored here; BaseDialog.show applies it after super.show, which has already run
        // onCreate.
        setGravity(Gravity.BOTTOM);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        List<String> items;

        ItemAdapter(List<String> items) {
            this.items = items;
        }

        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.dialog_item_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final String item = items.get(position);
            holder.bind(item);
            // The listener sits on the title TextView, so only taps on the text region react.
            holder.titleView.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(String item, View v) {
            // The literal 取消 entry only dismisses and is never passed to the listener.
            if (item.equals("取消")) {
                dismiss();
            } else {
                if (listener != null) {
                    // The dialog stays open; the listener receives the dialog so it can dismiss it
                    // itself.
                    listener.onItemClick(ItemDialog.this, item);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv_show);
        }

        void bind(String title) {
            titleView.setText(title);
        }
    }
}
