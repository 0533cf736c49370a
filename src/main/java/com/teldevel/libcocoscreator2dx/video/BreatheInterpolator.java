/*
 * Maps animation progress through a raised cosine with a period of 1.
 */
package com.teldevel.libcocoscreator2dx.video;

import android.view.animation.Interpolator;

/**
 * A breathing curve: within each cycle the value rises smoothly from 0 to 1 and falls back to 0,
 * so a repeating animation swells and shrinks without a jump between cycles.
 */
public class BreatheInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // For example, input 0 gives 0, 0.25 gives 0.5, 0.5 gives 1, and 1 gives 0 again.
        return (float) ((1 - Math.cos(2 * Math.PI * input)) / 2);
    }
}
