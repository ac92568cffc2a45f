/*
 * Binds a list of terminals to TerminalHolder rows inside HeaderFooterAdapter, which calls the
 * item hooks for data positions. The list is held by reference, so changes its owner makes show up
 * once the adapter is notified.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.terminal.Terminal;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class TerminalAdapter extends HeaderFooterAdapter<TerminalHolder> {

    /**
     * Shared with the caller, not copied; its size is the data item count.
     */
    private List<Terminal> terminals;
    private OnTerminalClickListener listener;

    public TerminalAdapter(List<Terminal> terminals) {
        this.terminals = terminals;
    }



    @Override
    public TerminalHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(TerminalHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    protected int getDataItemCount() {
        return terminals.size();
    }

    public TerminalAdapter setListener(OnTerminalClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TerminalHolder createHolder(ViewGroup parent, int viewType) {
        return new TerminalHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.terminal_item_layout, parent, false));
    }

    public void bindHolder(TerminalHolder holder, int position) {
        holder.bind(terminals.get(position));
        // The click listener is set again on each bind and captures the position bound at that
        // time.
        holder.main.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        // Taps are ignored until setListener is called.
        if (listener != null) {
            listener.onTerminalClick(terminals.get(position));
        }
    }

    public interface OnTerminalClickListener {
        void onTerminalClick(Terminal terminal);
    }

}
