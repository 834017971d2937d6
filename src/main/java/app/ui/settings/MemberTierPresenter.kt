/*
 * Builds the membership screen's parts in Compose; each function hands composer.restartGroup an
 * object holding its arguments, along with the body to draw. render is the entry point for a
 * membership state: it draws nothing, an error message, or the header and details, then always
 * adds the OK and Cancel buttons beneath. The header and details read only the overview's access
 * tier, expiry and profile-background entitlement. MembershipDialog and presentTier stand apart,
 * taking focus through the requesters passed in.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.state.Composer
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MembershipOverview
import com.sysalin.tv.domain.model.MembershipOverviewState
import focus.FocusModifiers
import java.text.DateFormat
import java.util.Date
import x1.Slots

/** The membership screen's parts: the tier, what it unlocks, and the membership dialog. */
object MemberTierPresenter {
    /** The member's tier (or none). */
    @JvmStatic
    fun MembershipOverviewHeader(overview: MembershipOverview, composer: Composer, changed: Int) =
        composer.restartGroup(MembershipLambda(overview, changed, 0)) {
            // The when covers null and both tiers as an expression, so a new MemberTier constant
            // will not compile until it is given a string here.
            Text(text = stringResource(when (overview.access.tier) {
                null -> R.string.debug_member_tier_none
                MemberTier.SUPPORTER -> R.string.debug_member_tier_one
                MemberTier.SUPPORTER_PLUS -> R.string.debug_member_tier_two
            }))
        }

    /** Until when the tier holds, and the profile backgrounds it unlocks. */
    @JvmStatic
    fun MembershipOverviewDetails(overview: MembershipOverview, composer: Composer, changed: Int) =
        composer.restartGroup(MembershipLambda(overview, changed, 1)) {
            val expiresAt = overview.access.expiresAt
            // Date reads expiresAt as epoch milliseconds, formatted in the device's default
            // locale; a null expiry shows the supporters-since-unknown text instead of a date.
            Text(text = if (expiresAt == null) stringResource(R.string.supporters_since_unknown) else DateFormat.getDateInstance().format(Date(expiresAt)))
            // The member note appears only while the entitlement is set; otherwise the details end
            // at the date.
            if (overview.entitlements.profileBackgrounds) Text(text = stringResource(R.string.profile_background_member_note))
        }

    /** A tier's row: its title, which focus can be put on; clicking runs onClick while it is enabled. */
    @JvmStatic
    fun presentTier(title: String, focusRequester: c2.a0_2, enabled: Boolean, onClick: Function0<Unit>, composer: androidx.compose.runtime.Composer?, changed: Int) =
        Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onClick, enabled) { Text(text = title) }

    /** The membership screen: loading, the overview with its two actions, or the failure's message. */
    @JvmStatic
    fun render(state: MembershipOverviewState, focusRequester: app.ui.focus.FocusRequester, primaryEnabled: Boolean, secondaryEnabled: Boolean,
               onPrimary: Function0<Unit>, onSecondary: Function0<Unit>, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
        composer.restartGroup(MembershipOverviewContent(state, focusRequester, primaryEnabled, secondaryEnabled, onPrimary, onSecondary, modifier, changed)) {
            Column(modifier = modifier) {
                when (state) {
                    // Loading adds nothing, so the buttons below still show before the overview
                    // arrives.
                    MembershipOverviewState.Loading -> {}
                    is MembershipOverviewState.Error -> Text(text = state.message)
                    is MembershipOverviewState.Loaded -> {
                        MembershipOverviewHeader(state.overview, composer, 0)
                        MembershipOverviewDetails(state.overview, composer, 0)
                    }
                }
                // Only OK carries the focus requester, so a focus request lands on it; Cancel is
                // given no modifier.
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onPrimary, primaryEnabled) { Text(text = stringResource(R.string.ok)) }
                Slots.clickable(composer, null, onSecondary, secondaryEnabled) { Text(text = stringResource(R.string.cancel)) }
            }
        }

    /** The membership dialog: closed by its button or Back. */
    @JvmStatic
    fun MembershipDialog(enabled: Boolean, focusRequester: focus.FocusRequester, closeFocus: focus.FocusRequester, showDetails: Boolean,
                         onDismiss: Function0<Unit>, composer: Composer, changed: Int) =
        composer.restartGroup(ScreenContentLambda(enabled, focusRequester, closeFocus, showDetails, onDismiss, changed)) {
            // Back and the Close button both call onDismiss; nothing here tracks whether the
            // dialog is open, so the caller must stop composing it when onDismiss runs.
            Dialog(onDismissRequest = onDismiss) {
                Text(text = stringResource(R.string.about_supporters_contributors_subtitle))
                // closeFocus goes on the Close button, the dialog's only focusable target.
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, closeFocus), onDismiss, enabled) { Text(text = stringResource(R.string.action_close)) }
            }
        }

    /** The membership screen's title, the line under it, and the note on what membership unlocks. */
    fun Header(changed: Int, composer: Composer) =
        composer.restartGroup(SwitchFunction2(changed, 0) as Function2<*, *, *>) { Text(text = stringResource(R.string.debug_member_tier_title)) }

    /**
     * Same pattern as Header, differing only in the SwitchFunction2 index (1 here, 2 for Footer)
     * and the string shown.
     */
    fun Body(changed: Int, composer: Composer) =
        composer.restartGroup(SwitchFunction2(changed, 1) as Function2<*, *, *>) { Text(text = stringResource(R.string.debug_member_tier_subtitle)) }

    /**
     * Shows the same note as the details do, but always, whatever the entitlement.
     */
    fun Footer(changed: Int, composer: Composer) =
        composer.restartGroup(SwitchFunction2(changed, 2) as Function2<*, *, *>) { Text(text = stringResource(R.string.profile_background_member_note)) }
}
