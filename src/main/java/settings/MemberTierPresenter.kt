package settings

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.state.Composer
import app.ui.settings.restartGroup
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MembershipOverviewState
import focus.FocusModifiers
import focus.FocusRequester
import x1.Slots

/** The membership card that MembershipOverviewLambda kind 1 restarts. */
object MemberTierPresenter {
    /**
     * The card as app.ui.settings.MemberTierPresenter.render shows the membership screen, under its [title]: the overview
     * (or the failure's message), then its two actions, focused by [focusRequester] and [secondFocus]; the first runs
     * [onClick] (or [onLongClick] on a long press) and the second [onSecondary], while the card is enabled.
     */
    @JvmStatic
    fun render(state: MembershipOverviewState, title: String, focusRequester: FocusRequester, secondFocus: FocusRequester, enabled: Boolean,
               onClick: Function0<*>, onLongClick: Function0<*>, onSecondary: Function0<*>, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
        composer.restartGroup(MembershipOverviewLambda(state, title, focusRequester, secondFocus, enabled, onClick, onLongClick, onSecondary, modifier, changed)) {
            Column(modifier = modifier) {
                Text(text = title)
                when (state) {
                    MembershipOverviewState.Loading -> {}
                    is MembershipOverviewState.Error -> Text(text = state.message)
                    is MembershipOverviewState.Loaded -> {
                        app.ui.settings.MemberTierPresenter.MembershipOverviewHeader(state.overview, composer, 0)
                        app.ui.settings.MemberTierPresenter.MembershipOverviewDetails(state.overview, composer, 0)
                    }
                }
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onClick, enabled, onLongClick) { Text(text = stringResource(R.string.ok)) }
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, secondFocus), onSecondary, enabled) { Text(text = stringResource(R.string.cancel)) }
            }
        }
}
