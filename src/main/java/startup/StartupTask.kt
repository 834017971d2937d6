package startup

import app.state.k1_2
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The activity's startup (ActionLambda kind 21, in its lifecycle scope): once the sign-in state is
 * known, [fullAccount] tells whether a full account is signed in and [ready] marks the startup done.
 */
class StartupTask(
    private val activity: MainActivity,
    private val ready: k1_2<Boolean>,
    private val fullAccount: k1_2<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = activity.authManager.authState.first { it !is AuthState.Loading }
        fullAccount.value = state is AuthState.FullAccount
        ready.value = true
    }
}
