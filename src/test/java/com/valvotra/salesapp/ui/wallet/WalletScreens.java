package com.valvotra.salesapp.ui.wallet;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;

import org.robolectric.android.controller.ActivityController;

/** The ways the wallet tests walk the app: to a role's wallet, through the SMS code dialog. */
public final class WalletScreens {
    private WalletScreens() {
    }

    /** Logs in and opens the wallet from the drawer's "钱包" row; the controller pauses and resumes it. */
    public static ActivityController<WalletActivity> open(String user) {
        ManagerActivity home = Backend.login(user, "abc12345");
        ChainScreens.tapDrawerItem(home, "钱包");
        return Backend.open(home, WalletActivity.class);
    }

    /** Types the code into the code dialog once it shows and taps its "完成". */
    public static void enterCode(String code) {
        AlertDialog dialog = TerminalScreens.dialog();
        TerminalScreens.editText(dialog.getWindow().getDecorView()).setText(code);
        TerminalScreens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
