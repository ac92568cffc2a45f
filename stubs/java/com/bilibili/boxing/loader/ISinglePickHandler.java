/*
 * Part of the stand-in for Boxing (com.bilibili.boxing). The app was built against a customised
 * Boxing with an interface like this one; its real name is not known, so it has a readable one.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.loader;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

/** Given the image chosen in {@link BoxingConfig.Mode#SINGLE_IMG} mode before the picker handles it. */
public interface ISinglePickHandler {
    /**
     * @param host the picker's fragment, for starting activities whose result comes back to it
     * @param requestCode the request code the picker treats as a crop result
     * @return true when the handler took over (e.g. started the crop); false lets the picker go on
     */
    boolean onSinglePick(android.support.v4.app.Fragment host, BaseMedia media, BoxingConfig config, int requestCode);
}
