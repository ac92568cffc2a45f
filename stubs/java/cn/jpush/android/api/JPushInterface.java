/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): only the members this app calls, plus
 * read-only getters (isInitialised, getAlias, getTags, getDefaultPushNotificationBuilder) through
 * which a run can see what the app set. Written for this app from its callers; it is not the
 * library's code.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A local stand-in for the push service: there is no server. It records initialisation, the alias
 * and tags and the notification builder. Pushes reach the app as broadcasts with the actions
 * below, which a run sends.
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String TAG = "JPush";

    private static boolean debug;
    private static boolean initialised;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static BasicPushNotificationBuilder defaultBuilder;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialised = true;
        if (debug) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    /**
     * Sets the alias and the tags; a null value leaves that one as it was. Answers through the
     * callback: 0 on success, 6001 when both are null, 6002 (timeout, retry later) while
     * {@link #init} has not run.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        int status;
        if (alias == null && tags == null) {
            status = 6001;
        } else if (!initialised) {
            status = 6002;
        } else {
            status = 0;
            if (alias != null) {
                JPushInterface.alias = alias;
            }
            if (tags != null) {
                JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
            }
        }
        if (debug) {
            Log.d(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags + " -> " + status);
        }
        if (callback != null) {
            callback.gotResult(status, alias, tags);
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    /** The alias last set, or null when none was. */
    public static String getAlias() {
        return alias;
    }

    /** The tags last set (unmodifiable; empty when none were). */
    public static Set<String> getTags() {
        return tags;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultBuilder;
    }
}
