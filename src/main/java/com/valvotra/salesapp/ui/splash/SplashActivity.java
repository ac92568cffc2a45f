/*
 * Shows a splash screen with the accent-coloured window background and a transparent status bar,
 * then after a two-second countdown opens MainActivity and finishes itself, so back does not
 * return to the splash.
 */
package com.valvotra.salesapp.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.StatusBarActivity;

public class SplashActivity extends StatusBarActivity {
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        setContentView(R.layout.activity_splash);
        setStatusBarColor(Color.TRANSPARENT);
        startCountDown();
    }

    private void startCountDown() {
        // Runs for 2000 ms with 1000 ms ticks; only the final callback matters, so the tick
        // callback does nothing.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                noAnimation = true;
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening MainActivity after the splash is already
        // destroyed, for example when the user leaves during the countdown.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
