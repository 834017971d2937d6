// Stand-in for an obfuscated key of Compose's runtime (the source PlaybackDriver.obtainSet takes).
// Its (target, kind) form is SuspendWork 20's collector: kind 5 hands each session change to a
// targets.SessionTarget.
package io.sentry.android.replay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public class w_2 implements FlowCollector<Object> {
    private final Object target;

    public w_2() {
        this(null, 0);
    }

    public w_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        ((targets.SessionTarget) target).onSession(value);
        return Unit.INSTANCE;
    }
}
