package app.sort

import android.view.KeyEvent

/**
 * Tracks a held key on a list entry: once a key that [keys] accepts repeats (the key is held), the
 * entry's long-press action runs once, and the rest of that press, its repeats and its release, is
 * consumed so that the release is not taken for a click.
 */
open class ListEditor {
    private var heldKey = -1

    /** True when this press belongs to a hold: the event is consumed. */
    fun handleKeyEvent(event: KeyEvent, keys: (Int) -> Boolean, onLongPress: () -> Any?): Boolean {
        val keyCode = event.keyCode
        if (heldKey == keyCode) {
            if (event.action == KeyEvent.ACTION_UP) heldKey = -1
            return true
        }
        if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount == 0 || !keys(keyCode)) return false
        heldKey = keyCode
        onLongPress()
        return true
    }
}
