package ui2;

import com.sysalin.tv.domain.model.SysalinTrCollection;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CollectionToggle implements Function0 {
   public final int variant;
   public final Function2 action;
   public final SysalinTrCollection collection;
   public final k1_2 state;

   public CollectionToggle(Function2 action, SysalinTrCollection collection, k1_2 state, int variant) {
      this.variant = variant;
      this.action = action;
      this.collection = collection;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            SysalinTrCollection item = this.collection;
            String id = item.getId();
            item = this.collection;
            String collectionUrl = item.getCollectionUrl();
            this.action.invoke(id, collectionUrl);
            this.state.setValue(false);
            return Unit.INSTANCE;
         }
         default: {
            SysalinTrCollection item = this.collection;
            String id = item.getId();
            item = this.collection;
            String collectionUrl = item.getCollectionUrl();
            this.action.invoke(id, collectionUrl);
            this.state.setValue(true);
            return Unit.INSTANCE;
         }
      }
   }
}
