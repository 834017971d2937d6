/*
 * Collects numeric values from a flow and, for each one, runs a PlayerDismissAction on the IO
 * dispatcher with that value plus the settings, repository, data source and context captured at
 * construction. emit waits for withContext to finish, so the next value is not collected until the
 * current action completes.
 */
package app.home;

import android.content.Context;

import app.state.k1_2;
import i6.MediaItem2;
import u3.c_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class WatchStateCollector implements FlowCollector {
    public final k1_2 stateHolder;
    public final boolean enabled;
    public final float startScale;
    public final float endScale;
    public final float alpha;
    public final float duration;
    public final boolean autoPlay;
    public final c_2 repository;
    public final MediaItem2 dataSource;
    public final Context context;

    public WatchStateCollector(k1_2 stateHolder, boolean enabled, float startScale, float endScale, float alpha,
                               float duration, boolean autoPlay, c_2 repository,
                               MediaItem2 dataSource, Context context) {
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.startScale = startScale;
        this.endScale = endScale;
        this.alpha = alpha;
        this.duration = duration;
        this.autoPlay = autoPlay;
        this.repository = repository;
        this.dataSource = dataSource;
        this.context = context;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The value must be a Number, or a ClassCastException is thrown; any fractional part is
        // dropped by intValue.
        int intValue = ((Number) value).intValue();

        Object result = BuildersKt.withContext(Dispatchers.getIO(),
                                               new PlayerDismissAction(stateHolder, intValue, enabled, startScale,
                                                                       endScale, alpha, duration, autoPlay, repository,
                                                                       dataSource, context, null),
                                               continuation);

        // The suspension marker is returned as is so the call can be resumed later; otherwise the
        // action's result is discarded and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
