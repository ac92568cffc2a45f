/*
 * Sets the default JPush notification style when constructed and sets the push alias through a
 * Handler message. setPushAlias posts message 1001 carrying the alias, and the handler then calls
 * setAliasAndTags with null tags and aliasCallback. When the callback reports status 6002, logged
 * as a timeout, it posts the same message again after 60 seconds, so retries go on until another
 * status arrives.
 */
package com.valvotra.salesapp.util.jpush;

import android.app.Notification;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.orhanobut.logger.Logger;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.R;

import java.util.Set;

public class JpushUtil {
  /**
   * The callback reads handler only when it runs, after construction, so declaring it before
   * handler is safe.
   */
  private final TagAliasCallback aliasCallback = new TagAliasCallback() {
    @Override
    public void gotResult(int status, String alias, Set<String> tags) {
      switch (status) {
        case 0:
          // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
          Logger.i("JpushUtil->%s", "Set tag and alias success");
          break;
        case 6002:
          // 延迟 60 秒来调用 Handler 设置别名
          Logger.i("JpushUtil->%s", "Failed to set alias and tags due to timeout. Try again after 60s.");
          // 1000 * 60 gives a delay of 60000 ms, and the alias returned by the callback is posted
          // again as the message payload.
          handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
          break;
        default:
          // 建议这里往 SharePreference 里写一个失败设置的状态。
          Logger.e("JpushUtil->%s", "Failed with errorCode = " + status);
      }
    }
  };

  /**
   * A Handler with no arguments binds to the looper of the thread that constructs it, so construct
   * this object on a thread that has a looper.
   */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1001:
          Logger.d("JpushUtil" + "Set alias in handler.");
          // Passes null for the tags, so only the alias is sent, and the result comes back to
          // aliasCallback.
          JPushInterface.setAliasAndTags(MyApplication.getInstance().getApplicationContext(),
              (String) msg.obj,
              null,
              aliasCallback);
          break;

        default:
          Logger.i("JpushUtil" + "Unhandled msg - " + msg.what);
      }
    }
  };

  public JpushUtil() {
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApplication
        .getInstance()
        .getApplicationContext());
    // Lollipop and later use a separate notification icon; older versions use the launcher icon.
    builder.statusBarDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        ? R.drawable.jpush_notification_icon
        : R.mipmap.ic_launcher;
    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification
        .DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
    // Applies to every default JPush notification built after this runs.
    JPushInterface.setDefaultPushNotificationBuilder(builder);
  }
  public void setPushAlias(String alias) {
    Logger.i("JpushUtil" + "setPushAlias - " + alias);
    // Goes through the handler, so the first attempt and any retries share one path on the
    // handler's thread.
    handler.obtainMessage(1001, alias).sendToTarget();
  }
}
