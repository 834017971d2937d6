// Stand-in for a Compose runtime lambda under the name that app.player2.SuspendTask kind 3 gives it: kind 2 tests
// whether a recomposer's state (Recomposer.u) has reached ShutDown.
package actions

class DetailSettingAction(private val kind: Int, private val arity: Int, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?): Boolean = state == androidx.compose.runtime.Recomposer.State.ShutDown
}
