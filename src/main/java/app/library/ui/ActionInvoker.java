/*
 * Turns a stored enabled flag and two callbacks into a two-argument function that takes a Composer
 * and a flags value and renders one of two composables. $$collectionId is fixed at construction
 * and picks the target. Each call returns Unit.
 */
package app.library.ui;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.settings.PreferenceBinderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
   public final int $$collectionId;
   public final boolean $enabled;
   public final Function0 $onRemove;
   public final Function0 $requestTrigger;

   public ActionInvoker(boolean enabled, Function0 onRemove, Function0 requestTrigger, int changed, int kind) {
      this.$$collectionId = kind;
      this.$enabled = enabled;
      this.$onRemove = onRemove;
      this.$requestTrigger = requestTrigger;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      int kind = this.$$collectionId;
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // Kind 0 goes to AppComposables.iconCacheF. Every other kind goes to bindPreference. Each
      // target gets its own constant run through updateChangedFlags.
      switch(kind) {
         case 0: {
            int changed = ComposeRuntime.updateChangedFlags(1);
            AppComposables.iconCacheF(this.$enabled, this.$onRemove, this.$requestTrigger, composer, changed);
            return Unit.INSTANCE;
         }
         default: {
            int changed = ComposeRuntime.updateChangedFlags(385);
            PreferenceBinderKt.bindPreference(this.$enabled, this.$onRemove, this.$requestTrigger, composer, changed);
            return Unit.INSTANCE;
         }
      }
   }
}
