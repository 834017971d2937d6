/*
 * Captures a view model, its state, an enabled flag, two three-argument content functions and an
 * event callback. Invoking it with a Composer and a flags value replays them into
 * AppComposables.iconCacheI, and each call returns Unit.
 */
package app.library.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.state.Composer;
import app.state.ComposeRuntime;

public final class ScreenRenderer implements Function2 {
   public final int $$collectionId;
   public final LibraryViewModel $viewModel;
   public final LibraryState $state;
   public final boolean $enabled;
   public final Function3 $content;
   public final Function3 $secondaryContent;
   public final Function1 $onEvent;

   public ScreenRenderer(LibraryViewModel viewModel, LibraryState state, boolean enabled, Function3 content, Function3 secondaryContent, Function1 onEvent, int changed, int kind) {
      this.$$collectionId = kind;
      this.$viewModel = viewModel;
      this.$state = state;
      this.$enabled = enabled;
      this.$content = content;
      this.$secondaryContent = secondaryContent;
      this.$onEvent = onEvent;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      // Both branches make the same call with the same captured values and updateChangedFlags(1).
      // The value of $$collectionId therefore doesn't change what is rendered.
      switch(this.$$collectionId) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            int changed = ComposeRuntime.updateChangedFlags(1);
            AppComposables.iconCacheI(this.$viewModel, this.$state, this.$enabled, this.$content, this.$secondaryContent, this.$onEvent, composer, changed);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            int changed = ComposeRuntime.updateChangedFlags(1);
            AppComposables.iconCacheI(this.$viewModel, this.$state, this.$enabled, this.$content, this.$secondaryContent, this.$onEvent, composer, changed);
            return Unit.INSTANCE;
         }
      }
   }
}
