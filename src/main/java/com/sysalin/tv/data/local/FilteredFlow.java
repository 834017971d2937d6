/*
 * Wraps an upstream flow so that each collection goes through a fresh FilteredCollector. The
 * collector is built from the downstream collector, the stored FilterSource and a tag taken from
 * kind. Nothing runs until collect is called.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow
    implements Flow {
    public final Flow upstream;
    public final FilterSource source;
    public final int kind;

    public FilteredFlow(Flow flow, FilterSource filterSource, int n) {
        this.kind = n;
        this.upstream = flow;
        this.source = filterSource;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect;
        switch (this.kind) {
            // The default label comes first but only catches kinds other than 0, and all of them
            // share tag 1.
            default: {
                Flow flow = this.upstream;
                FilteredCollector filteredCollector = new FilteredCollector(flowCollector, this.source, 1);
                collect = flow.collect(filteredCollector, continuation);
                // A suspension marker goes straight back to the caller; a finished upstream breaks
                // out to the Unit return.
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
            case 0: {
                Flow flow = this.upstream;
                FilteredCollector filteredCollector = new FilteredCollector(flowCollector, this.source, 0);
                collect = flow.collect(filteredCollector, continuation);
                if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
