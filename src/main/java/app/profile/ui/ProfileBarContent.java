/*
 * Captures the callbacks, preferences and cache controller that the profile screen needs, and
 * replays them into ProfileScreenContent.ProfileScreen when invoked as a two-argument function.
 * The generic invoke unboxes its arguments into a Composer and an int and returns Unit. The typed
 * invoke forwards the eight captured values in constructor order.
 */
package app.profile.ui;

import app.state.Composer;
import app.state.ComposeRuntime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ProfileBarContent implements Function2 {
    public final Function0 $onSelectProfile;
    public final Function0 $onDeleteProfile;
    public final Function0 $onBack;
    public final Function3 $onShareProfileTransferCode;
    public final Function1 $onStartSlot;
    public final UpdatePreferences $ambient;
    public final Function0 $resetProfileState;
    public final CacheController $profiles;
    public final int $$changed;
    public final int $$default;

    /**
     * Arguments are stored unchanged, with no null checks, so a null callback reaches
     * ProfileScreen as it is.
     */
    public ProfileBarContent(Function0 onSelectProfile, Function0 onDeleteProfile, Function0 onBack, Function3 onShareProfileTransferCode, Function1 onStartSlot, UpdatePreferences ambient, Function0 resetProfileState, CacheController profiles, int changed, int defaults) {
        this.$onSelectProfile = onSelectProfile;
        this.$onDeleteProfile = onDeleteProfile;
        this.$onBack = onBack;
        this.$onShareProfileTransferCode = onShareProfileTransferCode;
        this.$onStartSlot = onStartSlot;
        this.$ambient = ambient;
        this.$resetProfileState = resetProfileState;
        this.$profiles = profiles;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the caller passes anything other than a Composer and a
        // Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        ProfileScreenContent.ProfileScreen(this.$onSelectProfile, this.$onDeleteProfile, this.$onBack, this.$onShareProfileTransferCode, this.$onStartSlot, this.$ambient, this.$resetProfileState, this.$profiles);
    }
}
