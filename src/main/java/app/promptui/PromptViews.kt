/*
 * Renders a prompt whose only behaviour is dismissal by the back key.
 */
package app.promptui

import app.prompt.PromptState

object PromptViews {
    /** A prompt: back dismisses it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun prompt(state: PromptState, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        // Back presses go to onDismiss while this is composed.
        androidx.activity.compose.BackHandler(onBack = onDismiss)
    }
}
