/*
 * Wraps an ArrayList in a one-argument function that reads the element at a numeric index and
 * returns null. Every $$collectionId behaves the same way.
 */
package app.library.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
   public final int $$collectionId;
   public final ArrayList $actionsStr;

   public ListItemGetter(ArrayList list, int kind) {
      this.$$collectionId = kind;
      this.$actionsStr = list;
   }

   @Override
   public final Object invoke(Object index) {
      switch(this.$$collectionId) {
         case 0: {
            // Any Number works as the index after intValue, so 2.9 reads position 2. An index
            // outside 0 to size minus one makes ArrayList.get throw IndexOutOfBoundsException.
            int position = ((Number)index).intValue();
            this.$actionsStr.get(position);
            return null;
         }
         case 1: {
            int position = ((Number)index).intValue();
            this.$actionsStr.get(position);
            return null;
         }
         case 2: {
            int position = ((Number)index).intValue();
            this.$actionsStr.get(position);
            return null;
         }
         case 3: {
            int position = ((Number)index).intValue();
            this.$actionsStr.get(position);
            return null;
         }
         default: {
            int position = ((Number)index).intValue();
            this.$actionsStr.get(position);
            return null;
         }
      }
   }
}
