/*
 * Callbacks the presenter uses to deliver the maintainer summary or report a failed load to the
 * screen.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import com.valvotra.salesapp.data.maintain.MaintenanceSummary;
import com.valvotra.salesapp.ui.MvpView;

public interface MaintainManagerView extends MvpView {
    void showSummary(MaintenanceSummary summary);

    void showLoadError();
}
