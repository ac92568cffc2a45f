/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.loader;

/** Told whether {@link IBoxingMediaLoader#displayRaw} loaded the image. */
public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
