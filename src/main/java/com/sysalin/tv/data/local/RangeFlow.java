/*
 * Sends collection of an upstream flow through a RangeCollector made for each collect call. It is
 * built from the downstream collector, the shared LayoutKeys and a tag from kind. Kinds 0, 1 and 2
 * keep their own number as the tag, while every other kind, for example 5 or -1, becomes tag 3, so
 * four collector modes exist.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RangeFlow
    implements Flow {
    public final Flow upstream;
    public final int kind;
    public final LayoutKeys source;

    public RangeFlow(Flow flow, LayoutKeys layoutKeys, int n) {
        this.kind = n;
        this.upstream = flow;
        this.source = layoutKeys;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect;
        switch (this.kind) {
            // Despite its position, this default is only reached for kinds outside 0 to 2.
            default: {
                Flow flow = this.upstream;
                RangeCollector rangeCollector = new RangeCollector(flowCollector, this.source, 3);
                collect = flow.collect(rangeCollector, continuation);
                // The suspension marker must pass through unchanged so the caller can resume; a
                // completed upstream falls through to Unit.
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
            case 2: {
                Flow flow = this.upstream;
                RangeCollector rangeCollector = new RangeCollector(flowCollector, this.source, 2);
                collect = flow.collect(rangeCollector, continuation);
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
            case 1: {
                Flow flow = this.upstream;
                RangeCollector rangeCollector = new RangeCollector(flowCollector, this.source, 1);
                collect = flow.collect(rangeCollector, continuation);
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
            case 0: {
                Flow flow = this.upstream;
                RangeCollector rangeCollector = new RangeCollector(flowCollector, this.source, 0);
                collect = flow.collect(rangeCollector, continuation);
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
