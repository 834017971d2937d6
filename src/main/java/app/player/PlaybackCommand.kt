package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import x1.Slots

/** The player route's action bar: the actions it offers, each handed to the bar's callbacks. */
class ActionBarState(val actions: List<Any?> = emptyList())

/** The player route's composables, in the form a restart lambda recomposes them (PlayerRouteContent). */
object PlaybackCommand {
    /** The action bar: each of [state]'s actions; a click hands it to [onSelect]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ActionBar(state: ActionBarState, onBack: Function0<*>, onDismiss: Function0<*>, onSelect: Function1<Any?, Any?>, onFocus: Function1<Any?, Any?>,
                  composer: Composer?, changed: Int) {
        Row { for (action in state.actions) Slots.clickable(composer, null, { onSelect(action) }, true) { Text(text = action.toString()) } }
    }
}
