/*
 * Turns either a keyboard action or a focus change into hiding a visible element and calling a
 * dismiss callback, with one class serving several call sites picked by an integer index.
 */
package app.library.ui

import app.addons.ui.readBooleanState
import app.closures.KeyboardActionScope
import app.focus.FocusEvent
import app.focus.FocusStateImpl
import app.input.ClickCallback
import app.input.DismissCallback
import app.state.MutableState

/**
 * Sets [visibleState] to false and notifies [onDismiss]. [index] 0 runs as a keyboard action;
 * the other indexes run on focus changes and only act when focus is lost while visible.
 */
internal class KeyboardDismissAction(private val onDismiss: DismissCallback?, private val visibleState: MutableState<Boolean>, private val index: Int) : Function1<Any?, Unit> {
    /**
     * The input type depends on index: a KeyboardActionScope for 0 and a FocusEvent otherwise, so
     * a mismatched input throws ClassCastException; a non-null onDismiss must be a ClickCallback.
     */
    override operator fun invoke(input: Any?) {
    when (index) {
        // Visibility is cleared before the callback runs, so the callback sees the element already
        // hidden.
        0 -> { input as KeyboardActionScope; visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } }
        // Checking visibility first keeps repeated focus-lost events from calling dismiss again
        // once hidden; indexes 1, 2, 3 and any unlisted index behave alike.
        1 -> { val st = input as FocusEvent; if (!(st as FocusStateImpl).hasFocus()) { if (visibleState.value) { visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } } } }
        2 -> { val st = input as FocusEvent; if (!(st as FocusStateImpl).hasFocus()) { if (visibleState.value) { visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } } } }
        3 -> { val st = input as FocusEvent; if (!(st as FocusStateImpl).hasFocus()) { if (visibleState.value) { visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } } } }
        // Same as the other focus cases, but visibility is read through readBooleanState.
        4 -> { val st = input as FocusEvent; if (!(st as FocusStateImpl).hasFocus()) { if (readBooleanState(visibleState)) { visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } } } }
        else -> { val st = input as FocusEvent; if (!(st as FocusStateImpl).hasFocus()) { if (visibleState.value) { visibleState.value = false; onDismiss?.let { (it as ClickCallback).dismiss() } } } }
    }
    }
}
