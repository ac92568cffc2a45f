/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package cn.jpush.android.api;

import android.content.Context;

/** How push notifications look: status bar icon, Notification flags and defaults. */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
