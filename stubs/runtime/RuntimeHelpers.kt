// Stand-in for Compose runtime helpers under the copied name that app/ui/UiContentLambda calls: a node's
// setters (Updater.set), applyKeyHash (Updater.update) and collectAsState, as h1.i_2 and ComposeRuntime hold them.
package runtime

import androidx.compose.runtime.Composer

object RuntimeHelpers {
    @JvmStatic
    fun set(composer: Composer, value: Any?, setter: Function2<*, *, *>) = h1.i_2.E(composer, value, setter)

    @JvmStatic
    fun updateKeyHash(composer: Composer, block: Function1<*, *>) = h1.i_2.y(composer, block)

    @JvmStatic
    fun collectAsState(flow: kotlinx.coroutines.flow.StateFlow<*>, composer: Composer) = app.state.ComposeRuntime.collectAsState(flow, composer)
}
