/*
 * Builds a horizontal shake: a 10-pixel translation driven by a CycleInterpolator, so cycles=3
 * swings the view back and forth three times in each 1000 ms run, replayed repeatCount more times.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public static Animation createShakeAnimation(int cycles, int repeatCount) {
        Animation anim = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        anim.setInterpolator(new CycleInterpolator(cycles));
        anim.setRepeatCount(repeatCount);
        anim.setDuration(1000L);
        return anim;
    }
}
