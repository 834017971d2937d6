package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * A screen's key handler by kind. Kind 3 is the hero synopsis's (ScreenContentLambda kind 5): D-pad down and up
 * scroll the synopsis ([railKey], its scroll state) one step in [restoreItem], its scope (app.ui.CancelCheck); at
 * either end the key passes on. Kind 1 is a TMDB browse rail's card click (GroupedItemContent): the rail [railKey]
 * becomes the page's restore rail ([restoreRail]), then the title opens through [onLoad], the page's opener
 * (ConstraintsContent's three-value slot), and is kept as the item to restore (app.home3.CatalogRowCallbacks kind 5).
 * Kind 4 is a classic catalog row's (CatalogGridComposer).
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
        if (kind == 3) {
            val native = (event as p2.b_2).nativeKeyEvent
            val scrollState = railKey as y.j2_2
            if (native.action != android.view.KeyEvent.ACTION_DOWN) return false
            val down = when (native.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> if (scrollState.canScrollForward) true else return false
                android.view.KeyEvent.KEYCODE_DPAD_UP -> if (scrollState.canScrollBackward) false else return false
                else -> return false
            }
            (restoreItem as kotlinx.coroutines.CoroutineScope).launch(block = app.ui.CancelCheck(scrollState, if (down) 0 else 1))
            return true
        }
        if (kind == 4) {
            // A classic catalog row's keys (CatalogGridComposer): the pending indicator ends; the key passes on.
            (railKey as MutableState<Any?>).value = null
            return false
        }
        (restoreRail as MutableState<Any?>).value = railKey
        app.home3.CatalogRowCallbacks(onLoad, restoreItem, 5)(event)
        return false
    }
}
