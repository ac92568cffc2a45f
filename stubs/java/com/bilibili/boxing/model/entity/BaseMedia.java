/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/** A chosen media file. Serializable, so a list of them travels in the picker's result Intent. */
public abstract class BaseMedia implements Serializable {

    private final String path;

    protected BaseMedia(String path) {
        this.path = path;
    }

    /** The file's absolute path. */
    public String getPath() {
        return path;
    }
}
