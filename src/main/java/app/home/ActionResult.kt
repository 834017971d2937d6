package app.home

/**
 * The outcome of an action that a screen keeps in a state, as TrailerPlaybackLambda kind 1 builds it from ten values:
 * the value it gave (app.ui.ToggleAction kind 7 hands it on), the text under it and whether that is hidden (kind 1
 * drops the text when it is; app.ui.LambdaDispatcher4 kind 7's copy replaces these two, its mask 1017 a ten-value
 * copy's), whether it succeeded (StateReader kind 4). The other six (a flag, the addon, source and video ids, two
 * flags) are read by no file.
 */
@Suppress("UNUSED_PARAMETER")
class ActionResult(
    @JvmField val value: Any? = null,
    /** The text under the action (app.ui.LambdaDispatcher4 kinds 3 and 7 prefer the result that has one). */
    @JvmField val detail: androidx.compose.ui.text.AnnotatedString? = null,
    @JvmField val isHidden: Boolean = false,
    @JvmField val success: Boolean = false,
    flag: Boolean = false, addonId: String? = null, sourceName: String? = null, videoId: String? = null,
    secondFlag: Boolean = false, thirdFlag: Boolean = false,
) {
    /** Whether the action may run: its success (app.ui.LambdaDispatcher4 kind 5). */
    val isEnabled: Boolean get() = success

    companion object {
        /** The copy with its detail replaced, as kind 7 hands it (the keep-mask of the compiled copy keeps the rest). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun copyOf(result: ActionResult, detail: androidx.compose.ui.text.AnnotatedString?, mask: Int) =
            ActionResult(result.value, detail, result.isHidden, result.success)
    }
}
