package components

import androidx.compose.runtime.Composable
import app.ui.settings.SettingsRow
import servers.ServerProvider

/** Settings rows in the form app.ui.ActionBar calls them. */
object SettingsRows {
    /** A row with a title and a description, clicked with [onClick] (its other values keep their defaults). */
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun actionRow(
        title: String, description: String?, icon: Any?, onClick: Function0<*>, modifier: x1.q_2, trailing: Any?, selected: Boolean,
        a: Any?, b: Any?, c: Long, d: Any?, e: Any?, f: Any?, g: Any?, h: Any?, i: Any?, logo: Int?, j: Float, k: Long, l: Any?,
        composer: h1.o_2?, changed: Int, changed1: Int, defaults: Int,
    ) = SettingsRow(title, description) { onClick() }
}

/** The media servers' setup (app.ui.ActionBar kind 3): the server kinds that can be added; the servers' view model holds it. */
interface ServerSetupState {
    val available: Available

    class Available(val providers: List<ServerProvider>)
}

/** A filter option's focus (app.ui.ActionBar's last kind): a focused option becomes the state's value. */
class FocusTracker(private val option: Any?, private val state: h1.k1_2<Any?>, private val kind: Int) : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(focus: androidx.compose.ui.focus.FocusState) {
        if (focus.isFocused) state.value = option
    }
}
