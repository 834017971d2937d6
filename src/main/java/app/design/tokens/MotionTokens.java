package app.design.tokens;

/** The app's motion: its durations and the easing of its transitions (MotionDefaults.tokens). */
public final class MotionTokens {
    public final MotionDurations durations;
    public final MotionTransitionSpec transitionSpec;

    public MotionTokens(MotionDurations durations, MotionTransitionSpec transitionSpec) {
        this.durations = durations;
        this.transitionSpec = transitionSpec;
    }
}
