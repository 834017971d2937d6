package startup

import androidx.datastore.preferences.core.edit
import app.state.k1_2
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.AuthSessionDataStores
import com.sysalin.tv.data.local.ResetFlagsLambda
import com.sysalin.tv.domain.model.AuthState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The activity's startup (ActionLambda kind 21, in its lifecycle scope): once the sign-in state is
 * known, [fullAccount] tells whether a full account is signed in and [ready] marks the startup done. A start without
 * a session runs ResetFlagsLambda over the session store: a session that was signed in and not signed out by the user
 * was lost, which leaves the signed-out notice that the activity shows.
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
        if (state is AuthState.SignedOut) {
            val store = activity.authSessionNoticeDataStore
            AuthSessionDataStores.dataStore(store.context).edit(ResetFlagsLambda(store, Ref.BooleanRef())::invoke)
        }
    }
}
