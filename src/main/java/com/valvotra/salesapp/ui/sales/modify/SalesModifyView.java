/*
 * Lets the modify presenter report a finished save, with its action string, back to the screen.
 */
package com.valvotra.salesapp.ui.sales.modify;

import com.valvotra.salesapp.ui.MvpView;

interface SalesModifyView extends MvpView {
    void onSaveResult(String action);
}
