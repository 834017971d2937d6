package app.discover

import androidx.compose.runtime.MutableState

/** The catalog that a discover card comes from (its addon's base URL opens the title). */
typealias DiscoverSource = app.search.DiscoverCatalog

/** A discover card's focus: it becomes the focused key (the grid restores focus to it). */
class KeyFocusAction(private val key: String, private val focusedKey: MutableState<String?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        focusedKey.value = key
    }
}
