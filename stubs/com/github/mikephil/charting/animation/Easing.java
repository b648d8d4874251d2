// Stand-in for MPAndroidChart's Easing: written from this app's callers.
package com.github.mikephil.charting.animation;

/** Timing curves of chart animations. */
public class Easing {

    public enum EasingOption {
        /** Slow start, fast middle, slow end. */
        EaseInOutQuad;

        /** Progress of the animation at time fraction t (0..1). */
        public float ease(float t) {
            return t < 0.5f ? 2 * t * t : 1 - (-2 * t + 2) * (-2 * t + 2) / 2;
        }
    }
}
