package ui2;

import di.LibraryState;
import app.di.SidebarUi;
import app.ui.glass.GlassState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
   public final int variant;
   public final String title;
   public final Object first;
   public final Object second;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Object third;
   public final Object fourth;
   public final Function0 action;
   public final int changed;

   public SectionContent(String title, Integer count, k2.e_2 icon, boolean firstFlag, boolean secondFlag, Object third, x1.q_2 modifier, Function0 action, int changed, int variant) {
      this.variant = variant;
      this.title = title;
      this.first = count;
      this.second = icon;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.third = third;
      this.fourth = modifier;
      this.action = action;
      this.changed = changed;
   }

   public SectionContent(String title, List items, String firstText, String secondText, boolean firstFlag, boolean secondFlag, Function0 action, r1.s_2 content, int changed) {
      this.variant = 0;
      this.title = title;
      this.third = items;
      this.first = firstText;
      this.second = secondText;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.action = action;
      this.fourth = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            List items = (List)this.third;
            String firstText = (String)this.first;
            String secondText = (String)this.second;
            r1.s_2 content = (r1.s_2)this.fourth;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            RepositoryDialogsKt.ContentHeader(this.title, items, firstText, secondText, this.firstFlag, this.secondFlag, this.action, () -> { content.invoke(composer, 0); return Unit.INSTANCE; });
            return Unit.INSTANCE;
         }
         case 1: {
            Integer count = (Integer)this.first;
            k2.e_2 icon = (k2.e_2)this.second;
            GlassState scope = (GlassState)this.third;
            x1.q_2 modifier = (x1.q_2)this.fourth;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            SidebarUi.CollapsedSidebarItem(this.title, count, icon, this.firstFlag, this.secondFlag, scope, modifier, this.action, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            Integer count = (Integer)this.first;
            k2.e_2 icon = (k2.e_2)this.second;
            Function1 onSelect = (Function1)this.third;
            x1.q_2 modifier = (x1.q_2)this.fourth;
            h1.o_2 composer = (h1.o_2)composerArg;
            ((Number)changedArg).intValue();
            int flags = h1.i_2.I(this.changed | 1);
            LibraryState.LibraryCard(this.title, count, icon, this.firstFlag, this.secondFlag, onSelect, modifier, this.action, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
