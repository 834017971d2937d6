package app.home

import app.ui5.ContinueWatchingScreen
import lambdas.ComposableBlock

/**
 * Restart blocks of composables that take only a content lambda, picked by kind: 2 composes
 * ContinueWatchingScreen again with the same content.
 */
class ContentRestartLambda(private val content: ComposableBlock, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? = when (kind) {
        2 -> ContinueWatchingScreen(content, composer as runtime.ComposerApi, app.state.ComposeRuntime.updateChangedFlags(changed or 1))
        else -> error("ContentRestartLambda kind $kind is not in the build")
    }
}
