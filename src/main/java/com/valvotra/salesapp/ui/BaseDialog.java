/*
 * Dialog base that can stretch its window to the display width and apply a stored gravity and
 * window animation once the dialog is shown. Subclasses call adjustWidth and setGravity during
 * creation, and show applies the stored values after the window exists.
 */
package com.valvotra.salesapp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

class BaseDialog extends Dialog {
    private int windowAnimation = 0;
    private Context context;
    /**
     * -1 means no gravity was chosen, and show leaves the window's gravity as it is.
     */
    private int gravity = -1;

    BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    void adjustWidth() {
        // The cast requires the dialog to be built with an Activity context; any other context
        // throws ClassCastException.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高度
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            Point point = new Point();
            d.getSize(point);
            // Writes the display width into the window's attributes object.
            p.width = point.x;
        }
    }

    /**
     * Only stores the value; it takes effect on the next show.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show, so they apply to the window that is
        // already showing.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // 0 means no animation was chosen.
        if (windowAnimation != 0) {
            window.setWindowAnimations(windowAnimation);
        }
        if (gravity != -1) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
