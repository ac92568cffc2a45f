/*
 * Part of the stand-in for Boxing (com.bilibili.boxing). The app was built against a customised
 * Boxing with an enum like this one; its real name is not known, so it has a readable one.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing;

import com.bilibili.boxing.loader.ISinglePickHandler;

/** Holds the handler the picker hands a single chosen image to (see {@link ISinglePickHandler}). */
public enum BoxingSinglePick {
    INSTANCE;

    private ISinglePickHandler handler;

    /** Sets the handler; null restores the picker's own handling. */
    public void setHandler(ISinglePickHandler handler) {
        this.handler = handler;
    }

    public ISinglePickHandler getHandler() {
        return handler;
    }
}
