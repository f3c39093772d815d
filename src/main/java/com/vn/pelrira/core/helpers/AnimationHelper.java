/*
 * Slides a view vertically from fromY pixels away back to its laid-out position over duration
 * milliseconds. The second overload also attaches a listener that receives the animation's start,
 * end and repeat callbacks.
 */
package com.vn.pelrira.core.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    public static void translateY(View v, int fromY, int duration) {
        Animation animation = new TranslateAnimation(0, 0, fromY, 0);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    public static void translateY(View v, int fromY, int duration, Animation.AnimationListener listener) {
        Animation animation = new TranslateAnimation(0, 0, fromY, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }
}
