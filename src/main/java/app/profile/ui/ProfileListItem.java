/*
 * Draws one profile row of a lazy list as a button, for the item at the given index. The row is
 * focused when its id matches the shared focused-id state, and it is disabled in delete mode. Only
 * the profile pending deletion gets the first-tile focus requester. The row's click action is
 * remembered in the composer across passes.
 */
package app.profile.ui;

import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.state.MutableState;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import focus.ButtonFactory;
import focus.FocusRequester;
import com.sysalin.tv.domain.model.UserProfile;
import lazylayout.LazyItemScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class ProfileListItem implements Function4 {
    public final List $profiles;
    public final boolean $isDeleteMode;
    public final Integer $profilePendingDeletion;
    public final FocusRequester $firstTileFocusRequester;
    public final MutableState<Integer> $focusedProfileId$delegate;

    public ProfileListItem(List profiles, boolean isDeleteMode, Integer profilePendingDeletion, FocusRequester firstTileFocusRequester, MutableState<Integer> focusedProfileId) {
        this.$profiles = profiles;
        this.$isDeleteMode = isDeleteMode;
        this.$profilePendingDeletion = profilePendingDeletion;
        this.$firstTileFocusRequester = firstTileFocusRequester;
        this.$focusedProfileId$delegate = focusedProfileId;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            // When the caller has not supplied the scope bits (mask 6), this asks the composer: 4
            // means changed and 2 means unchanged.
            dirty = (((ComposerImpl) composer).changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index is handled the same way under mask 48, with 32 for changed and 16 for
        // unchanged.
        if ((changed & 48) == 0) {
            dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        // Skipping needs bits 2, 16 and 128 set and bit 1 clear. With changed at 128 and nothing
        // new, dirty is 146 and the pass may skip; a changed scope gives 148 and the pass runs.
        boolean shouldRun = (dirty & 147) != 146;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(dirty & 1, shouldRun)) {
            // Throws if the index falls outside the captured list.
            final UserProfile profile = (UserProfile) this.$profiles.get(index);
            composerImpl.startReplaceGroup(-1126449667);
            final String profileDisplayName = ProfileCopyDialogs.INSTANCE.profileDisplayName(profile);
            int profileId = profile.getId();
            MutableState<Integer> focusedProfileIdState = this.$focusedProfileId$delegate;
            Integer focusedProfileId = focusedProfileIdState.getValue();
            final boolean isFocused = focusedProfileId != null && profileId == focusedProfileId.intValue();
            final boolean enabled = !this.$isDeleteMode;
            Modifier companion = ModifierCompanion.INSTANCE;
            Integer pendingDeletionId = this.$profilePendingDeletion;
            // When no deletion is pending, every row gets the plain modifier.
            Modifier modifier = (pendingDeletionId == null || profile.getId() != pendingDeletionId.intValue()) ? companion : ButtonFactory.focusRequester(companion, this.$firstTileFocusRequester);
            // The non-short-circuit | makes both changed calls run on every pass, even after the
            // first one reports a change.
            boolean inputsChanged = composerImpl.changed(focusedProfileIdState) | composerImpl.changed(profile);
            Object remembered = composerImpl.rememberedValue();
            // A remembered value equal to Defaults.DEFAULT is treated as nothing stored yet, so
            // the action is built on first use and again whenever the state or profile changes.
            if (inputsChanged || remembered == Defaults.DEFAULT) {
                remembered = new ProfileFocusAction(profile, focusedProfileIdState, 0);
                composerImpl.updateRememberedValue(remembered);
            }
            ProfileCopyDialogs.INSTANCE.profileActionButton(profileDisplayName, isFocused, (x1.q_2) modifier, enabled, (Function0) remembered);
            // Closes the group opened by startReplaceGroup; the two calls must stay paired.
            composerImpl.end(false);
        } else {
            // On a skipped pass, no profile is read and no button is emitted.
            composerImpl.skipToGroupEnd();
        }
    }
}
