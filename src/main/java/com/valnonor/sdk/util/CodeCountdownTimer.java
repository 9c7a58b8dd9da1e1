/*
 * Android's CountDownTimer calls onTick at each interval and onFinish once at the end. Each tick
 * disables the button again, and only onFinish enables it.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the send-code button, which stays disabled until the time is up.
 */
public class CodeCountdownTimer extends CountDownTimer {
    public Button button;

    public CodeCountdownTimer(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds, rounded down: 59,500 ms left shows 59秒后重发.
        button.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
