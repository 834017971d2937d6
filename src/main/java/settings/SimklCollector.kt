package settings

import androidx.tv.material3.Text
import app.state.Composer
import app.state.lambda.ComposableLambda
import app.ui.settings.restartGroup
import focus.FocusModifiers
import focus.FocusRequester
import painter.IconPainter
import x1.Slots

/** The settings row that MembershipOverviewLambda kind 0 restarts. */
object SimklCollector {
    /**
     * A row with an icon: its title, the value under it and its trailing content; the row takes focus from
     * [focusRequester], and a click or long click runs [onClick] or [onLongClick] while it is enabled (the icon is not drawn here).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(title: String, value: String, enabled: Boolean, onClick: Function0<*>, modifier: app.ui.modifier.Modifier, icon: IconPainter?,
               focusRequester: FocusRequester, onLongClick: Function0<*>, trailing: ComposableLambda, composer: Composer, changed: Int) =
        composer.restartGroup(MembershipOverviewLambda(title, value, enabled, onClick, modifier, icon, focusRequester, onLongClick, trailing, changed)) {
            Slots.clickable(composer, FocusModifiers.focusRequester(modifier, focusRequester), onClick, enabled, onLongClick) {
                Text(text = title)
                Text(text = value)
                Slots.plain(trailing, composer)
            }
        }
}
