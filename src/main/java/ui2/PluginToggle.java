package ui2;

import com.sysalin.tv.domain.model.SysalinTrPlugin;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginToggle implements Function0 {
   public final int variant;
   public final Function2 action;
   public final SysalinTrPlugin plugin;
   public final k1_2 state;

   public PluginToggle(Function2 action, SysalinTrPlugin plugin, k1_2 state, int variant) {
      this.variant = variant;
      this.action = action;
      this.plugin = plugin;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            SysalinTrPlugin item = this.plugin;
            String id = item.getId();
            item = this.plugin;
            String manifestUrl = item.getManifestUrl();
            this.action.invoke(id, manifestUrl);
            this.state.setValue(false);
            return Unit.INSTANCE;
         }
         default: {
            SysalinTrPlugin item = this.plugin;
            String id = item.getId();
            item = this.plugin;
            String manifestUrl = item.getManifestUrl();
            this.action.invoke(id, manifestUrl);
            this.state.setValue(true);
            return Unit.INSTANCE;
         }
      }
   }
}
