/*
 * Hands every collection of an upstream flow to a ValueCollector built from the downstream
 * collector, the shared DelayPreference and a tag taken from kind. Kinds 0 to 5 map one to one to
 * tags 0 to 5. Any other kind, for example 9 or -2, uses tag 6, so seven collector modes are
 * reachable. The fields are final, so an instance keeps its mode for life.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StepFlow implements Flow {
   public final int kind;
   public final Flow upstream;
   public final DelayPreference source;

   public StepFlow(Flow upstream, DelayPreference source, int kind) {
      this.kind = kind;
      this.upstream = upstream;
      this.source = source;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      Object result;
      switch (this.kind) {
         case 0:
            // The cases differ only in the tag passed. The check after each one keeps the
            // suspension marker flowing back to the caller instead of replacing it with Unit.
            result = this.upstream.collect(new ValueCollector(collector, this.source, 0), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         case 1:
            result = this.upstream.collect(new ValueCollector(collector, this.source, 1), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         case 2:
            result = this.upstream.collect(new ValueCollector(collector, this.source, 2), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         case 3:
            result = this.upstream.collect(new ValueCollector(collector, this.source, 3), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         case 4:
            result = this.upstream.collect(new ValueCollector(collector, this.source, 4), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         case 5:
            result = this.upstream.collect(new ValueCollector(collector, this.source, 5), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
            break;
         default:
            // This default needs no break because it is last; a non-suspended result reaches the
            // Unit return below, as in the cases above.
            result = this.upstream.collect(new ValueCollector(collector, this.source, 6), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }
      }

      return Unit.INSTANCE;
   }
}
