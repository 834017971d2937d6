/*
 * Adapts an upstream flow by sending every collection through a new BranchCollector. That
 * collector is built from the downstream collector, the stored source and a tag chosen by kind.
 * All three fields are final, so an instance collects the same way each time.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BranchFlow implements Flow {
  public final BranchSource source;

  public final Flow upstream;

  public final int kind;

  public BranchFlow(Flow upstream, BranchSource source, int kind) {
    this.kind = kind;
    this.upstream = upstream;
    this.source = source;
  }

  @Override
  public Object collect(FlowCollector collector, Continuation continuation) {
    // Kind 0 gives the collector tag 0; any other kind, negatives included, gives tag 1.
    switch (this.kind) {
      case 0: {
        Object result = this.upstream.collect(new BranchCollector(collector, this.source, 0), continuation);
        // Passing the suspension marker back lets the caller resume later; any other result means
        // upstream finished and is reported as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return result;
        } else {
          return Unit.INSTANCE;
        }
      }
      default: {
        Object result = this.upstream.collect(new BranchCollector(collector, this.source, 1), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return result;
        } else {
          return Unit.INSTANCE;
        }
      }
    }
  }
}
