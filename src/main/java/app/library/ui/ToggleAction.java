/*
 * Returns a no-argument action that adds or removes one value in a state-held collection, or
 * forwards a click event. What it does depends on $$collectionId and on the removing flag, both
 * fixed at construction.
 */
package app.library.ui;

import java.util.List;
import java.util.Set;

import app.cloud.ClickEvent;
import app.state.MutableState;
import app.ui.ContentType2;
import app.ui.settings.NamedChoice;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
   public final int $$collectionId;
   public final boolean $removing;
   /**
    * Kind 0 holds a Function1 here and a ClickEvent in $txt$delegate. Later kinds hold the item
    * here, a ContentType2, String or NamedChoice, and a MutableState collection there.
    */
   public final Object $toggle;
   public final Object $txt$delegate;

   public ToggleAction(int kind, Object toggleCtx, Object txtState, boolean removing) {
      this.$$collectionId = kind;
      this.$removing = removing;
      this.$toggle = toggleCtx;
      this.$txt$delegate = txtState;
   }

   @Override
   public final Object invoke() {
      switch(this.$$collectionId) {
         case 0:
            // Kind 0 acts only when not removing. With removing set it does nothing and still
            // returns Unit.
            if (!this.$removing) {
               ((Function1)this.$toggle).invoke((ClickEvent)this.$txt$delegate);
            }

            return Unit.INSTANCE;
         case 1: {
            List current = (List)((MutableState)this.$txt$delegate).getValue();
            List updated;
            if (this.$removing) {
               // Minus drops only the first matching name and plus appends, so adding a name that
               // is already listed leaves two copies. Both return a new list, which setValue
               // stores in place of the old one.
               updated = CollectionsKt.minus(current, ((ContentType2)this.$toggle).name());
            } else {
               updated = CollectionsKt.plus(current, ((ContentType2)this.$toggle).name());
            }

            ((MutableState)this.$txt$delegate).setValue(updated);
            return Unit.INSTANCE;
         }
         case 2: {
            Set current = (Set)((MutableState)this.$txt$delegate).getValue();
            Set updated;
            if (this.$removing) {
               // Sets can't hold duplicates, so adding a name that is present, or removing one
               // that is absent, yields an equal set.
               updated = SetsKt.minus((Set)current, (String)this.$toggle);
            } else {
               updated = SetsKt.plus((Set)current, (String)this.$toggle);
            }

            ((MutableState)this.$txt$delegate).setValue(updated);
            return Unit.INSTANCE;
         }
         default: {
            List current = (List)((MutableState)this.$txt$delegate).getValue();
            List updated;
            if (this.$removing) {
               updated = CollectionsKt.minus(current, ((NamedChoice)this.$toggle).name());
            } else {
               updated = CollectionsKt.plus(current, ((NamedChoice)this.$toggle).name());
            }

            ((MutableState)this.$txt$delegate).setValue(updated);
            return Unit.INSTANCE;
         }
      }
   }
}
