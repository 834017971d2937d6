/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * Composer and a flags value. The two constructors fill the same fields with different types.
 * $$collectionId records which constructor ran, so invoke knows what to cast each field back to.
 * If a field's contents don't match the kind, the failure only shows up at invoke time, as a
 * ClassCastException.
 */
package app.library.ui;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.player.PlayerUtils;
import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.focus.FocusRequester;
import app.ui.graphics.IconPainter;
import app.ui.modifier.Modifier;

public final class ContentRenderer implements Function2 {
   /**
    * The search-field constructor sets 0 and the icon constructor sets 1. Invoke handles 0
    * specially and treats every other value as the icon case.
    */
   public final int $$collectionId;
   /**
    * Holds a Modifier for kind 0 and an IconPainter for kind 1. The following Object fields
    * likewise hold Strings or a List for kind 0 and FocusRequesters for kind 1.
    */
   public final Object $target;
   public final boolean $enabled;
   public final FocusRequester $searchFocusRequester;
   public final Object $initialYear;
   public final Object $initialYearTo;
   public final Object $focusHint;
   public final Object $options;
   public final Function $onSearch;
   public final Function1 $onChange;
   /**
    * Invoke ORs this with 1 before calling updateChangedFlags, so 6 becomes 7. $$default is passed
    * on unchanged.
    */
   public final int $$changed;
   public final int $$default;

   public ContentRenderer(IconPainter painter, boolean enabled, FocusRequester searchFocusRequester, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, FocusRequester thirdFocusRequester, FocusRequester fourthFocusRequester, Function0 onSearch, Function1 onChange, int changed, int defaults) {
      this.$$collectionId = 1;
      this.$target = painter;
      this.$enabled = enabled;
      this.$searchFocusRequester = searchFocusRequester;
      this.$initialYear = firstFocusRequester;
      this.$initialYearTo = secondFocusRequester;
      this.$focusHint = thirdFocusRequester;
      this.$options = fourthFocusRequester;
      this.$onSearch = onSearch;
      this.$onChange = onChange;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public ContentRenderer(Modifier modifier, FocusRequester searchFocusRequester, String initialYear, String initialYearTo, String focusHint, boolean enabled, List options, Function1 onChange, Function1 onSearch, int changed, int defaults) {
      this.$$collectionId = 0;
      this.$target = modifier;
      this.$searchFocusRequester = searchFocusRequester;
      this.$initialYear = initialYear;
      this.$initialYearTo = initialYearTo;
      this.$focusHint = focusHint;
      this.$enabled = enabled;
      this.$options = options;
      this.$onChange = onChange;
      this.$onSearch = onSearch;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      switch(this.$$collectionId) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            int changed = ComposeRuntime.updateChangedFlags(this.$$changed | 1);
            AppComposables.iconCacheH((Modifier)this.$target, this.$searchFocusRequester, (String)this.$initialYear, (String)this.$initialYearTo, (String)this.$focusHint, this.$enabled, (List)this.$options, this.$onChange, (Function1)this.$onSearch, composer, changed, this.$$default);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            int changed = ComposeRuntime.updateChangedFlags(this.$$changed | 1);
            // Kind 1 relies on $onSearch being a Function0. It also relies on the four Object
            // fields holding FocusRequesters, in the order the constructor received them.
            PlayerUtils.drawPlayerIcon((IconPainter)this.$target, this.$enabled, this.$searchFocusRequester, (FocusRequester)this.$initialYear, (FocusRequester)this.$initialYearTo, (FocusRequester)this.$focusHint, (FocusRequester)this.$options, (Function0)this.$onSearch, this.$onChange, composer, changed, this.$$default);
            return Unit.INSTANCE;
         }
      }
   }
}
