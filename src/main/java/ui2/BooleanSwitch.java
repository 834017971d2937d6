package ui2;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanSwitch implements Function0 {
   public final int variant;
   public final boolean flag;
   public final k1_2 firstState;
   public final k1_2 secondState;

   public BooleanSwitch(boolean flag, k1_2 firstState, k1_2 secondState, int variant) {
      this.variant = variant;
      this.flag = flag;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            if (this.flag) {
               this.firstState.setValue(true);
            } else {
               this.secondState.setValue(true);
            }

            return Unit.INSTANCE;
         default:
            if (this.flag) {
               this.firstState.setValue(true);
            } else {
               this.secondState.setValue(true);
            }

            return Unit.INSTANCE;
      }
   }
}
