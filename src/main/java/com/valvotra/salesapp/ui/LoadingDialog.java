/*
 * Loading dialog that shows a message under a spinning icon. onCreate inflates the layout and
 * prepares the spin animation, and showWithMessage shows the dialog, then sets the text and starts
 * the animation.
 */
package com.valvotra.salesapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.salesapp.R;

class LoadingDialog extends Dialog {
    private ImageView icon;
    private TextView tips;

    private Animation spinAnimation;

    LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);

        icon = findViewById(R.id.loading_dialog_ic);
        tips = findViewById(R.id.loading_dialog_tips);

        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        // A linear interpolator keeps the spin at a constant speed with no easing at the ends of
        // each cycle.
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    void showWithMessage(CharSequence message) {
        // show must come first: on the first call it runs onCreate, which assigns tips, icon and
        // spinAnimation, and before that they are null.
        show();
        tips.setText(message);
        icon.startAnimation(spinAnimation);
    }
}
