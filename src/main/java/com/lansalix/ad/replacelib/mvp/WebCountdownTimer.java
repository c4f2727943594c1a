/*
 * Countdown that does nothing on each tick and sets the activity's countdownFinished flag once the
 * full time has elapsed. It runs only after start() is called, and cancel() stops it before the
 * flag is set.
 */
package com.lansalix.ad.replacelib.mvp;

import android.os.CountDownTimer;

import com.lansalix.ad.ui.activity.SpeechWebActivity;

public final class WebCountdownTimer extends CountDownTimer {
    public final SpeechWebActivity activity;
    public WebCountdownTimer(SpeechWebActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
    @Override
    public void onFinish() {
        activity.countdownFinished = true;
    }
}
