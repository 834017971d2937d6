/*
 * Wraps an upstream Flow so that collecting it sends every emission through an adapter collector
 * chosen by an integer variant. collect builds a new adapter around the downstream collector and
 * the stored argument, passes it to sourceFlow.collect, and turns the upstream result into this
 * suspending call's result. Nothing upstream runs until collect is called. Each call makes its own
 * adapter, so the same instance can be collected more than once. The three fields are fixed at
 * construction and together decide the adapter class and its code.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WatchedItemFlow implements Flow {
    /**
     * Variants 0 to 20 each have their own case. Any other value, negatives included, takes the
     * default case.
     */
    public final int variant;
    public final Flow sourceFlow;
    /**
     * Passed to the adapter as it is. Variant 0 needs a MetaDetailsViewModel and variants 14 and
     * 15 need a String, or collect throws ClassCastException. Other variants accept any object.
     */
    public final Object argument;

    public WatchedItemFlow(Flow flow, Object o, int i1) {
        variant = i1;
        sourceFlow = flow;
        argument = o;
    }

    // Each variant wraps the downstream collector together with its own argument.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The adapter code is not the variant. For variants 1 through 13 it is the variant plus
        // one, so variant 5 builds ProxyCollector code 6. After 13 the mapping becomes irregular,
        // so check each case before adding a new one.
        switch (variant) {
            case 0:
                {
                    // This is the only case that uses the two-argument ProxyCollector constructor,
                    // with the argument cast to MetaDetailsViewModel.
                    ProxyCollector mapping = new ProxyCollector(collector, (MetaDetailsViewModel) argument);
                    Object o = sourceFlow.collect(mapping, continuation);
                    // If upstream collection suspended, the COROUTINE_SUSPENDED marker is returned
                    // so that the caller suspends as well and later resumes through the
                    // continuation. Any other result means collection has finished, and Unit is
                    // returned. Every case below repeats this step.
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 1:
                {
                    // The cases from here through variant 13 build ProxyCollector codes 2 through
                    // 14, one code per case.
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 2);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 2:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 3);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 3:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 4);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 4:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 5);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 5:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 6);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 6:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 7);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 7:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 8);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 8:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 9);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 9:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 10);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 10:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 11);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 11:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 12);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 12:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 13);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 13:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 14);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 14:
                {
                    // Variants 14 and 15 switch to KeyedCollectorAdapter and pass the argument as
                    // a String key. Codes 0 and 1 are the only thing that tells the two apart.
                    Object o = sourceFlow
                            .collect(new KeyedCollectorAdapter(collector, (String) argument, 0), continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 15:
                {
                    KeyedCollectorAdapter keyed = new KeyedCollectorAdapter(collector, (String) argument, 1);
                    Object o = sourceFlow.collect(keyed, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 16:
                {
                    // Codes start again at 16 rather than 15, so no variant in this switch builds
                    // ProxyCollector code 15.
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 16);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 17:
                {
                    // Variants 17 and 19 pass codes 12 and 14 to FlowCollector2, not
                    // ProxyCollector, so these numbers need not match what variants 11 and 13
                    // build.
                    FlowCollector2 transform = new FlowCollector2(collector, argument, 12);
                    Object o = sourceFlow.collect(transform, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 18:
                {
                    // Variants 18 and 20 continue the ProxyCollector series with codes 17 and 18.
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 17);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 19:
                {
                    FlowCollector2 transform = new FlowCollector2(collector, argument, 14);
                    Object o = sourceFlow.collect(transform, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            case 20:
                {
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 18);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
            default:
                {
                    // Any variant above 20 or below 0 ends up here with code 19 and is not
                    // rejected.
                    ProxyCollector mapping = new ProxyCollector(collector, argument, 19);
                    Object o = sourceFlow.collect(mapping, continuation);
                    return o != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : o;
                }
        }
    }
}
