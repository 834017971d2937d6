/*
 * Supplies the empty array that CombinedFlow hands to combineInternal, with one slot per source
 * flow. Kind 1 yields a Pair array and any other kind yields an Object array.
 */
package app.library.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class FlowArrayFactory implements Function0 {
   public final int $$collectionId;
   public final Flow[] $flows;

   public FlowArrayFactory(Flow[] flows, int kind) {
      this.$$collectionId = kind;
      this.$flows = flows;
   }

   @Override
   public final Object invoke() {
      switch(this.$$collectionId) {
         case 0:
            return new Object[this.$flows.length];
         case 1:
            return new Pair[this.$flows.length];
         default:
            return new Object[this.$flows.length];
      }
   }
}
