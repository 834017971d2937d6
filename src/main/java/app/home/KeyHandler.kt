package app.home

import androidx.compose.runtime.MutableState

/**
 * A screen's key handler by kind; kind 1, the only one written, is a TMDB browse rail's (GroupedItemContent):
 * a key pressed on the rail [railKey] ends the focus restore pending for it (the item and rail
 * to restore are cleared); the key is not consumed. [onLoad] is the page's rail loader, kept for it.
 */
class KeyHandler(
    private val kind: Int,
    private val railKey: Any?,
    private val onLoad: Any?,
    private val restoreItem: Any?,
    private val restoreRail: Any?,
) : (Any?) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Boolean {
        val rail = restoreRail as MutableState<String?>
        if (rail.value == railKey) {
            (restoreItem as MutableState<String?>).value = null
            rail.value = null
        }
        return false
    }
}
