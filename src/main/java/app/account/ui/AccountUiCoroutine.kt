package app.account.ui

import app.ui.ProxyCollector
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * app.player2.SuspendTask kind 4 (out: its other kinds' names are missing) under the name that app.di.MainActivityAction
 * uses; the activity is also its context. It collects the sign-in notices: a Sysalin one shows its toast and is cleared
 * (app.ui.ProxyCollector kind 21); a Trakt one and none are passed over.
 */
class AccountUiCoroutine(@Suppress("unused") private val kind: Int, private val activity: MainActivity, @Suppress("unused") private val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = activity.authSessionNoticeDataStore
        store.notices.collect(ProxyCollector(activity, activity, 21))
    }
}
