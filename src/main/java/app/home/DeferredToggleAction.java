/*
 * For kind 0 returns a Boolean from a holder, for kind 1 starts a cache refresh on the settings
 * view model, and for any other kind either goes to "home" or calls q on a controller, each
 * steered by $enabled. invoke casts $this_drawBehind without checks, so its type must match $kind.
 */
package app.home;

import app.navigation.NavHostRouteLambda;
import app.ui.settings.CacheRefreshLambda;
import app.ui.settings.BellebexSettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredToggleAction implements Function0 {
    public final int $kind;
    public final Object $this_drawBehind;
    public final boolean $enabled;

    public DeferredToggleAction(BellebexSettingsViewModel obj, boolean z) {
        this.$kind = 1;
        this.$this_drawBehind = obj;
        this.$enabled = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                h0.z_2 catalogRowHolder = (h0.z_2) this.$this_drawBehind;
                // True whenever $enabled is false; otherwise true only if h() on the holder's d.b
                // is above zero, so with $enabled true a value of 0 gives false.
                return Boolean.valueOf(!this.$enabled || catalogRowHolder.d.b.h() > 0);
            case 1:
                BellebexSettingsViewModel bellebexSettingsViewModel = (BellebexSettingsViewModel) this.$this_drawBehind;
                bellebexSettingsViewModel.getClass();
                // Maps $enabled true to 0 and false to 2 as the second CacheRefreshLambda
                // argument.
                int i10 = !this.$enabled ? 2 : 0;
                bellebexSettingsViewModel.launchAction(new CacheRefreshLambda(bellebexSettingsViewModel, i10, 0));
                return Unit.INSTANCE;
            default:
                m5.y_2 navController = (m5.n0_2) this.$this_drawBehind;
                if (this.$enabled) {
                    // Navigate to "home" unless it is already on the back stack.
                    if (!m5.y_2.r(navController, "home", false)) {
                        navController.n("home", new NavHostRouteLambda(11));
                    }
                } else {
                    navController.q();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Here the caller supplies $kind, so any kind, including 1, can be built this way.
     */
    public DeferredToggleAction(boolean z, Object obj, int i10) {
        this.$kind = i10;
        this.$enabled = z;
        this.$this_drawBehind = obj;
    }
}
