package ui2;

import com.sysalin.tv.domain.model.SysalinTrCollection;
import com.sysalin.tv.domain.model.SysalinTrPlugin;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemSaveAction implements Function2 {
   public final int variant;
   public final Object item;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final List items;
   public final boolean thirdFlag;
   public final Function2 firstAction;
   public final Function2 secondAction;
   public final Function1 thirdAction;

   public ItemSaveAction(Object item, boolean firstFlag, boolean secondFlag, List items, boolean thirdFlag, Function2 firstAction, Function2 secondAction, Function1 thirdAction, int changed, int variant) {
      this.variant = variant;
      this.item = item;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.items = items;
      this.thirdFlag = thirdFlag;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.thirdAction = thirdAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            SysalinTrCollection collection = (SysalinTrCollection)this.item;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            RepositoryDialogsKt.CollectionItemContent(collection, this.firstFlag, this.secondFlag, this.items, this.thirdFlag, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
         }
         default: {
            SysalinTrPlugin plugin = (SysalinTrPlugin)this.item;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            RepositoryDialogsKt.PluginItemContent(plugin, this.firstFlag, this.secondFlag, this.items, this.thirdFlag, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
         }
      }
   }
}
