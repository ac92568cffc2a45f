/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package cn.jpush.android.api;

import java.util.Set;

/** Answer to {@link JPushInterface#setAliasAndTags}: status 0 is success, anything else an error code. */
public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
