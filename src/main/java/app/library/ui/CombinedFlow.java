/*
 * A Flow that merges an array of flows with the coroutines library's combineInternal. Each
 * $$collectionId is paired with an array factory and a transform taken from
 * LibraryFlowTransform.INSTANCE.
 */
package app.library.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
   public final int $$collectionId;
   public final Flow[] $flows;

   public CombinedFlow(Flow[] flows, int kind) {
      this.$$collectionId = kind;
      this.$flows = flows;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // Kind 0 pairs an Object array factory with getToLibraryData. Any other kind pairs a Pair
      // array factory with getPairsToMap. Both factories size their arrays to the number of flows.
      switch(this.$$collectionId) {
         case 0: {
            Flow[] flows = this.$flows;
            Object result = CombineKt.combineInternal(collector, flows, new FlowArrayFactory(flows, 0), LibraryFlowTransform.INSTANCE.getToLibraryData(), continuation);
            // A suspended result is returned unchanged so that the caller suspends too. Otherwise
            // collection has finished and Unit is returned.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }

            return Unit.INSTANCE;
         }
         default: {
            Flow[] flows = this.$flows;
            Object result = CombineKt.combineInternal(collector, flows, new FlowArrayFactory(flows, 1), LibraryFlowTransform.INSTANCE.getPairsToMap(), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return result;
            }

            return Unit.INSTANCE;
         }
      }
   }
}
