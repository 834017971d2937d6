/*
 * Callback that copies the captured profile's id into the captured state holder when it fires.
 * Both mode values do the same.
 */
package app.profile.ui;

import com.sysalin.tv.domain.model.UserProfile;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileIdStateLambda implements Function0 {
    public final int mode;
    public final UserProfile profile;
    public final k1_2 idState;

    public ProfileIdStateLambda(UserProfile profile, k1_2 idState, int mode) {
        this.mode = mode;
        this.profile = profile;
        this.idState = idState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The id is read when invoke runs, not when the lambda is built, so it reflects
                // the profile object at click time.
                Integer profileId = this.profile.getId();
                this.idState.setValue(profileId);
                return Unit.INSTANCE;
            default:
                Integer profileId2 = this.profile.getId();
                this.idState.setValue(profileId2);
                return Unit.INSTANCE;
        }
    }
}
