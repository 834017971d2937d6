package ui2;

import app.actions.ButtonScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenAction implements Function2 {
   public final int variant;
   public final String text;
   public final Function0 firstAction;
   public final Function0 secondAction;

   public ScreenAction(String text, Function0 firstAction, Function0 secondAction, int changed, int variant) {
      this.variant = variant;
      this.text = text;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(49);
            RepositoryDialogsKt.RemoveDialog(this.text, this.firstAction, this.secondAction);
            return Unit.INSTANCE;
         }
         default: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            ButtonScreen.ButtonDialog(flags, composer, this.text, this.firstAction, this.secondAction);
            return Unit.INSTANCE;
         }
      }
   }
}
