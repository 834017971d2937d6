package ui2;

import com.sysalin.tv.domain.model.SysalinTrCatalog;

import tmdb.MediaType2;
import app.player.PlayerUiKt;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogAction implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   public final boolean firstFlag;
   public final Object fourth;
   public final boolean secondFlag;
   public final Object fifth;
   public final Function firstCallback;
   public final Function secondCallback;

   public CatalogAction(SysalinTrCatalog catalog, Map map, Set set, boolean firstFlag, List list, boolean secondFlag, Function1 onSelect, Function2 onChange, Function1 onToggle, int changed) {
      this.variant = 0;
      this.first = catalog;
      this.second = map;
      this.third = set;
      this.firstFlag = firstFlag;
      this.fourth = list;
      this.secondFlag = secondFlag;
      this.fifth = onSelect;
      this.firstCallback = onChange;
      this.secondCallback = onToggle;
   }

   public CatalogAction(String title, boolean firstFlag, Function0 onDismiss, boolean secondFlag, MediaType2 mediaType, String firstText, String secondText, Function0 firstAction, Function0 secondAction, int changed) {
      this.variant = 1;
      this.first = title;
      this.firstFlag = firstFlag;
      this.second = onDismiss;
      this.secondFlag = secondFlag;
      this.third = mediaType;
      this.fourth = firstText;
      this.fifth = secondText;
      this.firstCallback = firstAction;
      this.secondCallback = secondAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            SysalinTrCatalog catalog = (SysalinTrCatalog)this.first;
            Map map = (Map)this.second;
            Set set = (Set)this.third;
            List list = (List)this.fourth;
            Function1 onSelect = (Function1)this.fifth;
            Function2 onChange = (Function2)this.firstCallback;
            Function1 onToggle = (Function1)this.secondCallback;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1572865);
            RepositoryDialogsKt.CatalogItemContent(catalog, map, set, this.firstFlag, list, this.secondFlag, onSelect, onChange, onToggle);
            return Unit.INSTANCE;
         }
         default: {
            String title = (String)this.first;
            Function0 onDismiss = (Function0)this.second;
            MediaType2 mediaType = (MediaType2)this.third;
            String firstText = (String)this.fourth;
            String secondText = (String)this.fifth;
            Function0 firstAction = (Function0)this.firstCallback;
            Function0 secondAction = (Function0)this.secondCallback;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(1);
            PlayerUiKt.ReportIssuePanel(title, this.firstFlag, onDismiss, this.secondFlag, mediaType, firstText, secondText, firstAction, secondAction, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
