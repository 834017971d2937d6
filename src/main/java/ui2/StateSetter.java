package ui2;

import app.player.SyncAction;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
   // Selects which value is written into the state.
   public final int variant;
   public final k1_2 state;

   public StateSetter(int variant, k1_2 state) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 1:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 2:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 3:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 4:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 5:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 6:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 7:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 8:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 9:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 10:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 11:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 12:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 13:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 14:
            this.state.setValue(SyncAction.RESET);
            return Unit.INSTANCE;
         case 15:
            this.state.setValue(SyncAction.SYNC_LINE);
            return Unit.INSTANCE;
         case 16:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 17:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 18:
            this.state.setValue(false);
            return Unit.INSTANCE;
         case 19:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 20:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 21:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 22: {
            k1_2 toggled = this.state;
            toggled.setValue(((Boolean)toggled.getValue()).booleanValue() ^ true);
            return Unit.INSTANCE;
         }
         case 23:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 24:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 25:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 26:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         case 27:
            this.state.setValue(true);
            return Unit.INSTANCE;
         case 28:
            this.state.setValue((Object)null);
            return Unit.INSTANCE;
         default:
            this.state.setValue(true);
            return Unit.INSTANCE;
      }
   }
}
