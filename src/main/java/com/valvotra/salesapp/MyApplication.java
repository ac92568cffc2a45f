/*
 * Application subclass that sets up process-wide services once when the process starts. onCreate
 * stores the instance for getInstance, starts logging and the toast helper, then the location
 * manager, and finally JPush with debug mode on. The push alias helper is created on the first
 * setPushAlias call and reused after that.
 */
package com.valvotra.salesapp;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.util.LoggerInit;
import com.valvotra.salesapp.util.amap.AmapLocationManager;
import com.valvotra.salesapp.util.jpush.JpushUtil;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;
    private JpushUtil pushManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, so code reached later in onCreate can
        // already use it.
        instance = this;
        LoggerInit.init();
        ToastUtil.instance.init(this);

        initServices();
        initJPush();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void initServices() {
        AmapLocationManager.getInstance().init(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public void setPushAlias(String pushAlias) {
        if (pushManager == null) {
            pushManager = new JpushUtil();
        }
        pushManager.setPushAlias(pushAlias);
    }
}
