package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps upstream in a SwitchedCollector. Kind 0 casts source to ContextSource, and any other kind
 * casts it to WatchedItemsPreferences, so a source of the wrong type fails with ClassCastException when
 * collect runs, not at construction.
 */
public final class SwitchedFlow implements Flow {
  public final int kind;
  public final Flow upstream;
  public final Object source;
  public final int index;

  public SwitchedFlow(Flow upstream, int index, int kind, Object source) {
    this.kind = kind;
    this.upstream = upstream;
    this.source = source;
    this.index = index;
  }

  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // The kind decides which source type the collector is built with
    switch (kind) {
      case 0: {
        SwitchedCollector switchedCollector = new SwitchedCollector(collector, (ContextSource) source, index, 2);
        Object result = upstream.collect(switchedCollector, continuation);
        // The suspension marker goes back unchanged so the caller can resume later. Any other
        // completed result is reported as Unit.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
      default: {
        SwitchedCollector switchedCollector = new SwitchedCollector(collector, (WatchedItemsPreferences) source, index, 3);
        Object result = upstream.collect(switchedCollector, continuation);
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
    }
  }
}
