/*
 * View contract for the message screen; it adds no methods to MvpView.
 */
package com.valvotra.salesapp.ui.msg;

import com.valvotra.salesapp.ui.MvpView;

interface MessageView extends MvpView {
}
