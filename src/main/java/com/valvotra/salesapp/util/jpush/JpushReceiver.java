/*
 * Handles JPush broadcasts by action. It logs registration IDs, custom messages and received
 * notifications, and it opens the app's main screen when the user taps a notification. Any other
 * action is only logged.
 */
package com.valvotra.salesapp.util.jpush;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.jpush
 * @ClassName: JpushReceiver
 * @Description: 极光的推送广播接收器处理
 */

public class JpushReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The extras are read only in the registration and custom-message branches.
    Bundle bundle = intent.getExtras();
    Logger.d("JpushReceiver", "onReceive - " + intent.getAction());

    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Logger.d("JpushReceiver->ACTION_REGISTRATION_ID->%s", "[MyReceiver] 接收Registration Id : " + regId);
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Logger.d("JpushReceiver->ACTION_MESSAGE_RECEIVED->%s", "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      Logger.d("JpushReceiver->ACTION_NOTIFICATION_RECEIVED->%s", "收到了通知");
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      Logger.d("JpushReceiver->ACTION_NOTIFICATION_OPENED->%s", "用户点击打开了通知");

      // Only a tapped notification opens a screen; the other actions are only logged.
      launchMainActivity(context);
    } else {
      Logger.d("JpushReceiver->else->%s", "Unhandled intent - " + intent.getAction());
    }
  }

  private void launchMainActivity(Context context) {
    // A launcher intent with an explicit class name, so that name must match the declared
    // activity.
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setComponent(new ComponentName(context.getPackageName(), "com.valvotra.salesapp.ui.login.MainActivity"));
    // NEW_TASK is required to start an activity from a receiver context; RESET_TASK_IF_NEEDED lets
    // an existing task come to the front in its launch state.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    context.startActivity(intent);
  }

}
