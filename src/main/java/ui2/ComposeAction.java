package ui2;

import app.account.ui.AccountComposablesKt;
import app.actions.ButtonScreen;
import app.player.PlayerUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeAction implements Function2 {
   // Selects which composable this restart lambda calls again.
   public final int variant;
   public final String first;
   public final String second;

   public ComposeAction(String first, String second, int changed, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            RepositoryDialogsKt.ContentHeader(this.first, this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            PlayerUiKt.TitleWithSubtitle(this.first, this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 2: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            ButtonScreen.ButtonItem(this.first, this.second, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            AccountComposablesKt.InfoRow(this.first, this.second);
            return Unit.INSTANCE;
         }
      }
   }
}
