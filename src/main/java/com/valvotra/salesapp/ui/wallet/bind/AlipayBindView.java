package com.valvotra.salesapp.ui.wallet.bind;

import com.valvotra.salesapp.ui.MvpView;

interface AlipayBindView extends MvpView
{
    /**
     * cooldownSeconds is in seconds; the activity multiplies it by 1000 for its countdown.
     */
    void onCodeSent(int cooldownSeconds);

    void onBindSuccess();
}
