package app.ui.settings

import androidx.lifecycle.ViewModel
import app.privavia.PrivaViaSessionStore
import app.privavia.ProfileSyncCoordinator

/** The feed provider's sign-in on the integrations page (its state is a ProviderStatus); app.ui.LambdaDispatcher kind 10 only carries it. */
class FeedViewModel : ViewModel()

/**
 * The PrivaVia account of the integrations page (its state is an AuthStatus; app.ui.LambdaDispatcher kind 10 carries it):
 * its session store, which a sign-out clears (SettingsUpdateLambda case 3), and its account sync (MultiTaskLambda kind
 * 21). No PrivaVia account signs in here (no endpoint is given), so nothing hands either in yet.
 */
class LoadController : ViewModel() {
    lateinit var privaViaSettingsRepository: PrivaViaSessionStore
    lateinit var profileSync: ProfileSyncCoordinator
}
