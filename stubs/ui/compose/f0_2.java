package ui.compose;

/**
 * Stand-in for Compose's effects under the app's copied name: the same as h1.f0_2's. Made with a
 * kind, it is also the empty frame callback that awaiting a frame hands to the frame clock.
 */
public class f0_2 extends h1.f0_2 implements kotlin.jvm.functions.Function1<Long, kotlin.Unit> {
    public f0_2() {
    }

    public f0_2(int kind) {
    }

    @Override
    public kotlin.Unit invoke(Long frameTimeNanos) {
        return kotlin.Unit.INSTANCE;
    }
}
