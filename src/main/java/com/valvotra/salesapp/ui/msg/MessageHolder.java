/*
 * Holds one inflated message row view and binds no fields of its own.
 */
package com.valvotra.salesapp.ui.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/* package */ class MessageHolder extends RecyclerView.ViewHolder {
    MessageHolder(View itemView) {
        super(itemView);
    }
}
