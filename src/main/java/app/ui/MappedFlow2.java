/*
 * Wraps an upstream Flow so that collecting it collects the upstream through a fresh intermediate
 * collector, which forwards to the downstream collector. The kind picks which adapter class wraps
 * the downstream collector and which integer tag that adapter is built with. The adapter decides
 * what reaches downstream. Each collect call runs a new collection of the upstream with a newly
 * built adapter, so no adapter is shared between collections.
 */
package app.ui;

import app.core.Collector;
import app.home.FlowEmitter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow2 implements Flow {
    /**
     * Chooses the adapter in collect. Kinds 0 to 19 each have a case; any other value, including
     * negative ones, uses FlowCollectorAdapter with tag 11.
     */
    public final int kind;
    /**
     * Collected anew on every call to collect and never collected at construction.
     */
    public final Flow upstream;

    public MappedFlow2(Flow flow, int kind) {
        this.kind = kind;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Adapter tags do not follow the kind number. For example, kind 8 uses
        // FlowCollectorAdapter tag 5 and kind 13 uses Collector tag 2, so read the case, not the
        // kind, to find the tag.
        switch (this.kind) {
            case 0:
                // The continuation is passed straight through, so this call runs in the caller's
                // coroutine. Any exception from the upstream or the adapter propagates out of
                // collect.
                Object collect = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 0), continuation);
                // If the upstream suspended, the COROUTINE_SUSPENDED marker is returned unchanged
                // so the caller suspends too. Any other completion value is replaced by Unit,
                // since a finished collect reports only completion.
                if (collect != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            case 1:
                Object collect2 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 1), continuation);
                if (collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
            case 2:
                Object collect3 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 2), continuation);
                if (collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect3 = Unit.INSTANCE;
                }
                return collect3;
            case 3:
                Object collect4 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 3), continuation);
                if (collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect4 = Unit.INSTANCE;
                }
                return collect4;
            case 4:
                Object collect5 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 4), continuation);
                if (collect5 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect5 = Unit.INSTANCE;
                }
                return collect5;
            case 5:
                // Kinds 5, 6 and 7 use FlowEmitter with tags 21, 22 and 23, and kind 9 uses tag
                // 29.
                Object collect6 = this.upstream.collect(new FlowEmitter(flowCollector, 21), continuation);
                if (collect6 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect6 = Unit.INSTANCE;
                }
                return collect6;
            case 6:
                Object collect7 = this.upstream.collect(new FlowEmitter(flowCollector, 22), continuation);
                if (collect7 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect7 = Unit.INSTANCE;
                }
                return collect7;
            case 7:
                Object collect8 = this.upstream.collect(new FlowEmitter(flowCollector, 23), continuation);
                if (collect8 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect8 = Unit.INSTANCE;
                }
                return collect8;
            case 8:
                // FlowCollectorAdapter tags run as follows: kinds 0 to 4 use tags 0 to 4, kind 8
                // uses 5, kind 11 uses 6, kinds 16 to 19 use 7 to 10, and the default uses 11.
                Object collect9 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 5), continuation);
                if (collect9 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect9 = Unit.INSTANCE;
                }
                return collect9;
            case 9:
                Object collect10 = this.upstream.collect(new FlowEmitter(flowCollector, 29), continuation);
                if (collect10 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect10 = Unit.INSTANCE;
                }
                return collect10;
            case 10:
                // Kind 10 uses Collector tag 0 and kinds 12 to 15 use tags 1 to 4, so Collector
                // tags run from 0 to 4 with no gaps.
                Object collect11 = this.upstream.collect(new Collector(flowCollector, 0), continuation);
                if (collect11 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect11 = Unit.INSTANCE;
                }
                return collect11;
            case 11:
                Object collect12 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 6), continuation);
                if (collect12 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect12 = Unit.INSTANCE;
                }
                return collect12;
            case 12:
                Object collect13 = this.upstream.collect(new Collector(flowCollector, 1), continuation);
                if (collect13 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect13 = Unit.INSTANCE;
                }
                return collect13;
            case 13:
                Object collect14 = this.upstream.collect(new Collector(flowCollector, 2), continuation);
                if (collect14 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect14 = Unit.INSTANCE;
                }
                return collect14;
            case 14:
                Object collect15 = this.upstream.collect(new Collector(flowCollector, 3), continuation);
                if (collect15 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect15 = Unit.INSTANCE;
                }
                return collect15;
            case 15:
                Object collect16 = this.upstream.collect(new Collector(flowCollector, 4), continuation);
                if (collect16 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect16 = Unit.INSTANCE;
                }
                return collect16;
            case 16:
                Object collect17 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 7), continuation);
                if (collect17 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect17 = Unit.INSTANCE;
                }
                return collect17;
            case 17:
                Object collect18 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 8), continuation);
                if (collect18 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect18 = Unit.INSTANCE;
                }
                return collect18;
            case 18:
                Object collect19 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 9), continuation);
                if (collect19 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect19 = Unit.INSTANCE;
                }
                return collect19;
            case 19:
                Object collect20 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 10), continuation);
                if (collect20 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect20 = Unit.INSTANCE;
                }
                return collect20;
            default:
                // Reached by kind 20 and above or by any negative kind; for example, kind 25
                // collects through FlowCollectorAdapter tag 11.
                Object collect21 = this.upstream.collect(new FlowCollectorAdapter(flowCollector, 11), continuation);
                if (collect21 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    collect21 = Unit.INSTANCE;
                }
                return collect21;
        }
    }
}
