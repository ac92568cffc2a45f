/*
 * Robolectric test of the merchant owner's home, reached by logging in as "mer", which lists the
 * shop's terminals with TerminalScreens' find, listsTerminal and pullDown helpers. It checks that
 * the loading dialog is hidden once the list has loaded. It checks that typing in the search field
 * narrows the list and clearing it restores it. After the test binds another terminal to the shop
 * in the store, a pull-down refresh brings that terminal into the list.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.find;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.listsTerminal;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 32: the merchant owner's home lists the shop's devices, searches them and reloads them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MerchantHomeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void ownerMonitorsSearchesAndRefreshesOwnDevices() {
        ManagerActivity home = Backend.login("mer", "abc12345");
        View root = home.getSupportFragmentManager().findFragmentById(R.id.manager_navigation_content).getView();
        Backend.waitFor(() -> find(root, R.id.merchant_list_item_tv_name, "湖畔咖啡馆") != null);
        // The loading dialog is the latest one shown; by the time the list has loaded it must be
        // hidden.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载中...", ((TextView) loading.findViewById(R.id.loading_dialog_tips)).getText().toString());
        assertFalse(loading.isShowing());
        assertTrue(listsTerminal(root, "XC000101") && listsTerminal(root, "XC000103"));

        EditText search = root.findViewById(R.id.terminal_list_header_et_search);
        // Typing alone narrows the list, with no search action needed; "102" keeps XC000102 and
        // drops XC000101.
        search.setText("102");
        Backend.waitFor(() -> !listsTerminal(root, "XC000101"));
        assertTrue(listsTerminal(root, "XC000102"));
        // Clearing the field restores the full list.
        search.setText("");
        Backend.waitFor(() -> listsTerminal(root, "XC000101") && listsTerminal(root, "XC000103"));

        // A device bound to the shop meanwhile shows after a pull.
        backend.store().terminal("XC900001").merId = "M0001";
        ((RecyclerView) root.findViewById(R.id.merchant_terminal_list)).scrollBy(0, -100000);
        // The large negative scroll before this puts the list at its top, where a downward pull
        // refreshes.
        pullDown(root.findViewById(R.id.merchant_terminal_refresh));
        Backend.waitFor(() -> listsTerminal(root, "XC900001"));
        // The refresh must not leave the loading dialog showing.
        assertFalse(loading.isShowing());
    }
}
