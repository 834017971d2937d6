package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A text field's keys (kind 2): up or down pressed while the field edits leaves the field that way: the keyboard goes,
 * the field stops editing and the focus moves on. Other keys are the field's. The first commit's app.ui.CommentReviewHandler
 * (kind 2), built as (keyboard controller, focus manager, editing state, kind).
 */
typealias KeyEventLambda = app.ui.CommentReviewHandler

/**
 * A text field's Done that submits (kind 11): the submit runs, the editing state ends, the keyboard goes and the field lets
 * go of focus. The first commit's app.ui.ScreenLambda (kind 11), built as (kind, submit, keyboard controller, focus manager,
 * editing state).
 */
typealias DoneActionLambda = app.ui.ScreenLambda

/** The overlay's choice (kind 19): the item shown now handed to [onSelect]. */
class StateActionLambda(
    private val itemState: androidx.compose.runtime.State<*>,
    private val viewModel: Any,
    private val onSelect: Function1<*, *>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(itemState.value)
    }
}
