package app.design.tokens;

/** Easing curves of the app's transitions: standard and emphasized, entering and exiting. */
public final class MotionTransitionSpec {
    public final w.r_2 easing, emphasizedEasing, exitEasing, emphasizedExitEasing;

    public MotionTransitionSpec(w.r_2 easing, w.r_2 emphasizedEasing, w.r_2 exitEasing, w.r_2 emphasizedExitEasing) {
        this.easing = easing;
        this.emphasizedEasing = emphasizedEasing;
        this.exitEasing = exitEasing;
        this.emphasizedExitEasing = emphasizedExitEasing;
    }
}
