package app.catalog

import androidx.compose.runtime.MutableState

/**
 * A browse card taking focus: its rail records the card's [index] ([onFocusIndex]); the card that
 * was to get focus back ([isRestoreTarget]) ends the restore ([restoreItem] cleared, then [onRestored]).
 */
class PreviewFocusAction(
    private val onFocusIndex: Function1<*, *>,
    private val index: Int,
    private val isRestoreTarget: Boolean,
    private val railIndex: Int,
    private val onRestored: () -> Unit,
    private val restoreItem: MutableState<String?>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onFocusIndex as (Int) -> Any?)(index)
        if (isRestoreTarget) {
            restoreItem.value = null
            onRestored()
        }
    }
}
