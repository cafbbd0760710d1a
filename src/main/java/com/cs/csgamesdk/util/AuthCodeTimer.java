/*
 * Wraps a CountDownTimer around one button; the caller starts it with start().
 */
package com.cs.csgamesdk.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The "send code" button's countdown: disabled and showing the seconds left, then enabled again
 * with its own text.
 */
public class AuthCodeTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public AuthCodeTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The label is read once here, so onFinish restores it after onTick has overwritten it;
        // with a null button both callbacks do nothing.
        this.text = button == null ? null : button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
            // Whole seconds by integer division: 59,400 ms left shows "59s".
            button.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
            button.setText(text);
        }
    }
}
