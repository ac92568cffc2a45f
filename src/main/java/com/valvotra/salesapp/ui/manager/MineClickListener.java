/*
 * Callback fired when the fragment's mine icon is tapped.
 */
package com.valvotra.salesapp.ui.manager;

public interface MineClickListener {
    void onMineClick();
}
