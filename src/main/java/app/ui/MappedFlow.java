/*
 * Wraps a source flow so that collecting it collects the source through a KeyedCollectorAdapter.
 * The adapter is built from the downstream collector, the stored key and an adapter kind chosen
 * from this flow's kind. Nothing is collected until collect is called, and each collect call
 * builds a new adapter.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int kind;
    public final String key;
    public final Flow source;

    public MappedFlow(Flow flow, String key, int kind) {
        this.kind = kind;
        this.source = flow;
        this.key = key;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The adapter kind is not this.kind itself. Kind 0 maps to 0, and kinds 1 through 7 map to
        // kind plus one, so 3 gives 4. Kind 8 or any other value falls to the default and gives 9.
        // Adapter kind 1 is never produced here.
        switch (this.kind) {
            case 0:
                Object collect = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 0), continuation);
                // If the source suspended, the COROUTINE_SUSPENDED marker is returned so the
                // caller suspends too. Otherwise collection has finished and Unit is returned as
                // the result.
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 2), continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 3), continuation);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
            case 3:
                Object collect4 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 4), continuation);
                return collect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect4 : Unit.INSTANCE;
            case 4:
                Object collect5 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 5), continuation);
                return collect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect5 : Unit.INSTANCE;
            case 5:
                Object collect6 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 6), continuation);
                return collect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect6 : Unit.INSTANCE;
            case 6:
                Object collect7 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 7), continuation);
                return collect7 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect7 : Unit.INSTANCE;
            case 7:
                Object collect8 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 8), continuation);
                return collect8 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect8 : Unit.INSTANCE;
            default:
                Object collect9 = this.source.collect(new KeyedCollectorAdapter(flowCollector, this.key, 9), continuation);
                return collect9 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect9 : Unit.INSTANCE;
        }
    }
}
