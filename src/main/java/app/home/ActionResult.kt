package app.home

/**
 * The outcome of an action that a screen keeps in a state: whether it succeeded (StateReader kind 4), the value it
 * gave and whether that value is hidden (app.ui.ToggleAction kinds 7 and 8 read them).
 */
class ActionResult(
    @JvmField val success: Boolean, @JvmField val value: Any? = null, @JvmField val isHidden: Boolean = false,
    /** The text under the action (app.ui.LambdaDispatcher4 kinds 3 and 7 prefer the result that has one). */
    @JvmField val detail: androidx.compose.ui.text.AnnotatedString? = null,
) {
    /** Whether the action may run: its success (app.ui.LambdaDispatcher4 kind 5). */
    val isEnabled: Boolean get() = success

    companion object {
        /** The copy with its detail replaced, as kind 7 hands it (the keep-mask of the compiled copy keeps the rest). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun copyOf(result: ActionResult, detail: androidx.compose.ui.text.AnnotatedString?, mask: Int) =
            ActionResult(result.success, result.value, result.isHidden, detail)
    }
}
