/*
 * When invoked, resets three shared states around one captured profile and returns Unit;
 * actionType only picks which value goes into verifyForEditState.
 */
package app.profile.ui;

import app.state.MutableState;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both branches clear the cleared-profile and pending-edit states before setting
 * verifyForEditState. Type 0 stores the bare profile, and any other type stores a VerifyCurrentForRemove,
 * so readers of that state must accept either.
 */
public final class ProfileResetAction implements Function0 {
    public final int actionType;
    public final UserProfile $profile;
    public final MutableState $clearedProfileState;
    public final MutableState $pendingEditState;
    public final MutableState $verifyForEditState;

    /**
     * actionType comes last here but is stored first; any value other than 0 selects the wrapping
     * branch.
     */
    public ProfileResetAction(UserProfile profile, MutableState clearedProfileState, MutableState pendingEditState, MutableState verifyForEditState, int actionType) {
        this.actionType = actionType;
        this.$profile = profile;
        this.$clearedProfileState = clearedProfileState;
        this.$pendingEditState = pendingEditState;
        this.$verifyForEditState = verifyForEditState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionType) {
            case 0:
                // The null writes are unconditional, so a state that already holds null is set to
                // null again.
                this.$clearedProfileState.setValue(null);
                this.$pendingEditState.setValue(null);
                this.$verifyForEditState.setValue(this.$profile);
                return Unit.INSTANCE;
            default:
                {
                    this.$clearedProfileState.setValue(null);
                    this.$pendingEditState.setValue(null);
                    // A new request is built on each invocation, so repeated calls store distinct
                    // objects even for the same profile.
                    VerifyCurrentForRemove request = new VerifyCurrentForRemove(this.$profile);
                    this.$verifyForEditState.setValue(request);
                    return Unit.INSTANCE;
                }
        }
    }
}
