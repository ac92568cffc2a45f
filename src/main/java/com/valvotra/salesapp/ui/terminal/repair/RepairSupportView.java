/*
 * Lets RepairSupportPresenter close the repair screen after a report response.
 */
package com.valvotra.salesapp.ui.terminal.repair;

import com.valvotra.salesapp.ui.MvpView;

interface RepairSupportView extends MvpView {

    void closePage();
}
