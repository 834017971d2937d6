package ui2;

import com.sysalin.tv.domain.model.MetaPreview;

import app.actions.ButtonScreen;
import com.sysalin.tv.domain.model.ScraperInfo;
import app.actions.Repository;
import app.collections.SelectableChip;
import datastore.DataStoreFactory;
import posters.ButtonBlock;
import preferences.PreferenceKeys;
import storage.DataStoreHolder;
import app.ui.text.Notifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeBlock implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final boolean flag;
   public final int changed;

   public ComposeBlock(Object first, Object second, boolean flag, int changed, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.changed = changed;
   }

   public ComposeBlock(Object first, boolean flag, Object second, int changed, int variant) {
      this.variant = variant;
      this.first = first;
      this.flag = flag;
      this.second = second;
      this.changed = changed;
   }

   public ComposeBlock(Function0 action, boolean flag, r1.s_2 content, int changed) {
      this.variant = 5;
      this.second = action;
      this.flag = flag;
      this.first = content;
      this.changed = changed;
   }

   public ComposeBlock(boolean flag, DataStoreHolder holder, Notifier notifier, int changed) {
      this.variant = 4;
      this.flag = flag;
      this.first = holder;
      this.second = notifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            List list = (List)this.first;
            Function0 action = (Function0)this.second;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            RepositoryDialogsKt.RepositoryContents(list, this.flag, action);
            return Unit.INSTANCE;
         }
         case 1: {
            ScraperInfo spec = (ScraperInfo)this.first;
            Repository repository = (Repository)this.second;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            ButtonScreen.ButtonRow(spec, repository, this.flag, composer, flags);
            return Unit.INSTANCE;
         }
         case 2: {
            MetaPreview preview = (MetaPreview)this.first;
            x1.q_2 modifier = (x1.q_2)this.second;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            ButtonBlock.PosterCard(preview, this.flag, modifier, composer, flags);
            return Unit.INSTANCE;
         }
         case 3: {
            x1.q_2 modifier = (x1.q_2)this.first;
            Function0 action = (Function0)this.second;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            PreferenceKeys.PreferenceRow(modifier, action, this.flag, composer, flags);
            return Unit.INSTANCE;
         }
         case 4: {
            DataStoreHolder holder = (DataStoreHolder)this.first;
            Notifier notifier = (Notifier)this.second;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            DataStoreFactory.DataStoreEntry(this.flag, holder, notifier, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            Function0 action = (Function0)this.second;
            r1.s_2 content = (r1.s_2)this.first;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            SelectableChip.Chip(action, this.flag, content, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
