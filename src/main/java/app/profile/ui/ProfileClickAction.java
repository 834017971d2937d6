/*
 * Binds a one-argument callback and a profile into a no-argument function, so invoking it calls
 * the callback with that profile and returns Unit.
 */
package app.profile.ui;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileClickAction implements Function0 {
    public final int actionType;
    public final Function1 $onLongPress;
    public final UserProfile $profile;

    /**
     * actionType comes last here but is stored first; it only selects a switch branch.
     */
    public ProfileClickAction(Function1 onLongPress, UserProfile profile, int actionType) {
        this.actionType = actionType;
        this.$onLongPress = onLongPress;
        this.$profile = profile;
    }

    @Override
    public final Object invoke() {
        // both variants pass the profile to the callback
        switch (this.actionType) {
            case 0:
                this.$onLongPress.invoke(this.$profile);
                return Unit.INSTANCE;
            default:
                this.$onLongPress.invoke(this.$profile);
                return Unit.INSTANCE;
        }
    }
}
