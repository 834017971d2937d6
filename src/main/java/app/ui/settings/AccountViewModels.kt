package app.ui.settings

import androidx.lifecycle.ViewModel
import app.privavia.PrivaViaAuthScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import app.privavia.PrivaViaSessionStore
import app.privavia.ProfileSyncCoordinator

/** The feed provider's sign-in on the integrations page (its state is a ProviderStatus); app.ui.LambdaDispatcher kind 10 only carries it. */
class FeedViewModel : ViewModel() {
    /** The sign-in's device-code poll and its status collector; a disconnect cancels both (app.ui.LambdaDispatcher4 kind 18). */
    var feedJob: Job? = null
    var collectJob: Job? = null
    val stateFlow = MutableStateFlow(ProviderStatus())
    lateinit var repository: Repository

    interface Repository {
        val credentials: Credentials
    }

    /** The kept credentials; saving none, stamped with the clock's time, forgets them. */
    interface Credentials {
        val clock: Clock

        fun save(credentials: Any?, savedAt: Long)
    }

    fun interface Clock {
        fun now(): Long
    }
}

/**
 * The PrivaVia account of the integrations page (its state is an AuthStatus; app.ui.LambdaDispatcher kind 10 carries it):
 * its session store, which a sign-out clears (SettingsUpdateLambda case 3), and its account sync (MultiTaskLambda kind
 * 21). No PrivaVia account signs in here (no endpoint is given), so nothing hands either in yet.
 */
class LoadController : ViewModel() {
    lateinit var privaViaSettingsRepository: PrivaViaSessionStore
    lateinit var profileSync: ProfileSyncCoordinator

    /** The sign-in under way, the page's state and the sign-in scope a sign-out clears (app.ui.LambdaDispatcher4 kind 19). */
    var loadJob: Job? = null
    val uiState = MutableStateFlow(AuthUiState())
    lateinit var settings: ScopeSource

    fun interface ScopeSource {
        fun snapshot(): PrivaViaAuthScope
    }
}
