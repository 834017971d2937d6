package app.design.tokens;

import w.w1_2;

/**
 * Holds the shared motion tokens, built once at class load.
 */
public abstract class MotionDefaults {

    public static final MotionTokens tokens = new MotionTokens(new MotionDurations(), new MotionTransitionSpec(w.w_2.a, new w.r_2(0.2F, 0.0F, 0.0F, 1.0F), w.w_2.b, new w.r_2(0.4F, 0.0F, 1.0F, 1.0F)));

    /**
     * Returns the same instance on every call.
     */
    public static MotionTokens getTokens() {
        return tokens;
    }

    /**
     * Builds a new spec on each call from the shared easing, with 350 and 0 fixed.
     */
    public static w1_2 buildTransitionSpec() {
        MotionTokens motionTokens = MotionDefaults.tokens;
        MotionDurations durations = motionTokens.durations;
        return w.d_2.n(350, 0, motionTokens.transitionSpec.easing, 2);
    }
}
