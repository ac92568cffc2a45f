/*
 * Presenter for the message screen; it adds nothing to BasePresenter.
 */
package com.valvotra.salesapp.ui.msg;

import com.valvotra.salesapp.ui.BasePresenter;

class MessagePresenter extends BasePresenter<MessageView> {

}
