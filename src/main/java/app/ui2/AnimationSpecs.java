/*
 * Defines three shared AnimationSpec2 constants, built once at class initialization. FAST_EASE
 * uses Easing.LINEAR over 120; NORMAL_EASE (150) and SLOW_EASE (120) share one TrailerState built
 * from four floats.
 */
package app.ui2;

import app.ui.animation.AnimationSpec2;
import app.ui.animation.Easing;
import app.ui.animation.TrailerState;

public abstract class AnimationSpecs {
    public static final AnimationSpec2 FAST_EASE;
    public static final AnimationSpec2 NORMAL_EASE;
    public static final AnimationSpec2 SLOW_EASE;

    static {
        TrailerState easing = new TrailerState(0.4f, 0.0f, 0.6f, 1.0f);
        FAST_EASE = new AnimationSpec2(120, Easing.LINEAR, 2);
        NORMAL_EASE = new AnimationSpec2(150, easing, 2);
        SLOW_EASE = new AnimationSpec2(120, easing, 2);
    }
}
