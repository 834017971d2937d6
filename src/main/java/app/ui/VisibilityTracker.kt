package app.ui

import android.graphics.Rect
import android.view.View
import app.profile.ui.KeyboardVisibilityListener
import app.state.k1_2
import v2.a0_2
import v2.d0_2

/**
 * Arm 0 stores in [state] whether the given coordinates lie vertically inside [view];
 * the other arm attaches a global layout listener to [view] and returns its disposable.
 */
class VisibilityTracker(val view: View, val state: k1_2<Boolean>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(param0: Any?): Any? { when (kind) {
        0 -> {
            val entry = param0 as a0_2
            // b.b is the top edge, b.d the bottom edge
            val b = d0_2.e(entry, true)
            // Each edge gets 1 pixel of slack. With a height of 100, top -0.5 and bottom 100.8
            // still count as visible. A span of 1 or less is never visible.
            val visible = b.b >= -1.0f && b.d <= view.height + 1.0f && (b.d - b.b) > 1.0f
            // The state is written only when the value changes.
            if (visible != state.value) state.value = visible
        }
        else -> run {
            @Suppress("UNCHECKED_CAST")
            val listener = KeyboardVisibilityListener(view, Rect(), state as app.state.MutableState<app.profile.ui.KeyboardVisibilityState>)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // The listener runs once right away, so state is set without waiting for the next
            // layout pass.
            listener.onGlobalLayout()
            return LifecycleObserverDisposer(view, listener, 11)
        }
    }
    return Unit }
}
