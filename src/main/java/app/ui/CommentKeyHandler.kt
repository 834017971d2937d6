package app.ui

/**
 * The open comment's D-pad keys: left shows the previous comment when there is one, right the next
 * one unless the next page is still loading. Other keys pass on.
 */
class CommentKeyHandler(
    val canGoPrevious: Boolean,
    val onPrevious: () -> Any?,
    val canGoNext: Boolean,
    val isLoadingNext: Boolean,
    val onNext: () -> Any?,
) : (p2.b_2) -> Boolean {
    override fun invoke(event: p2.b_2): Boolean {
        val native = event.nativeKeyEvent
        if (native.action != android.view.KeyEvent.ACTION_DOWN) return false
        return when (native.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> canGoPrevious.also { if (it) onPrevious() }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> (canGoNext && !isLoadingNext).also { if (it) onNext() }
            else -> false
        }
    }
}
