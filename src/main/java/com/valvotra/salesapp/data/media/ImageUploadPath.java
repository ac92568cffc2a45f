/*
 * Builds an upload key of the form category/fileName_millis.jpg for a local image and caches it
 * after the first buildPath call.
 */
package com.valvotra.salesapp.data.media;

import java.util.Date;

public class ImageUploadPath {
    private String category;
    private String fileName;
    private String localPath;
    private String path;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Maps "Face", "Env" and "Terminal" to prefixed names and keeps "ad" as it is; any other value
     * leaves the category unchanged, and a null argument throws.
     */
    public void setCategory(String category) {
        switch (category) {
            case "Face":
                this.category = "merchantFace";
                break;
            case "Env":
                this.category = "merchantEnv";
                break;
            case "Terminal":
                this.category = "merchantTerminal";
                break;
            case "ad":
                this.category = "ad";
                break;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    // Built once, so later calls return the same timestamped path
    public String buildPath() {
        if (path == null) {
            Date date = new Date();

            // For example, category "Face", file name "shop1" and a time of 1000 ms give
            // "merchantFace/shop1_1000.jpg". Set both fields before the first call, because later
            // changes are ignored.
            path = category + "/" + fileName + "_" + date.getTime() + ".jpg";
        }

        return path;
    }
}
