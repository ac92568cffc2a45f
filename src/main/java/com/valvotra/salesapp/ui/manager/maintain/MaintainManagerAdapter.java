/*
 * Supplies rows for a list of maintainers to a HeaderFooterAdapter. The base class asks
 * getDataItemCount for the row count and routes row creation and binding through createHolder and
 * bindHolder. Each bound row's main view passes taps to the optional ItemClickListener, together
 * with the TerminalItem at that row.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.maintain.TerminalItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class MaintainManagerAdapter extends HeaderFooterAdapter<MaintainManagerItemHolder> {

    /**
     * The constructor keeps this reference and does not copy the list; the fragment hands the same
     * list to its refresh helper.
     */
    private List<TerminalItem> items;

    private ItemClickListener itemListener;

    public MaintainManagerAdapter(List<TerminalItem> items) {
        this.items = items;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MaintainManagerAdapter setItemListener(ItemClickListener listener) {
        this.itemListener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        // A null list counts as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public MaintainManagerItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MaintainManagerItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MaintainManagerItemHolder createHolder(ViewGroup parent, int viewType) {
        return new MaintainManagerItemHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_maintain_manager_item, parent, false));
    }

    /**
     * The lambda captures the position at bind time, so a tap reports the item at the position the
     * row was last bound for.
     */
    public void bindHolder(MaintainManagerItemHolder holder, int position) {
        holder.bindItem(items.get(position));
        holder.v_main.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // Taps that arrive before a listener is set are ignored.
        if (itemListener != null) {
            itemListener.onMaintainerSelected(items.get(position));
        }
    }

    /**
     * Implemented by the fragment to open the detail screen for the chosen maintainer.
     */
    interface ItemClickListener {
        void onMaintainerSelected(TerminalItem maintainer);
    }
}
