package app.account.ui

import android.widget.Toast
import androidx.datastore.preferences.core.edit
import app.ui.ActionCallback
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.AuthService
import com.sysalin.tv.data.local.AuthSessionDataStores
import kotlinx.coroutines.CoroutineScope

/**
 * app.player2.SuspendTask kind 4 (out: its other kinds' names are missing) under the name that app.di.MainActivityAction
 * uses; the activity is also its context. It collects the sign-in notices: a Sysalin one shows its toast and is cleared
 * (app.ui.ProxyCollector kind 21, out, written here); a Trakt one and none are passed over.
 */
class AccountUiCoroutine(@Suppress("unused") private val kind: Int, private val activity: MainActivity, @Suppress("unused") private val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = activity.authSessionNoticeDataStore
        store.notices.collect { service ->
            if (service == AuthService.SYSALIN) {
                Toast.makeText(activity, activity.getString(R.string.auth_notice_sysalin_logged_out), Toast.LENGTH_LONG).show()
                AuthSessionDataStores.dataStore(store.context).edit(ActionCallback(7, service, store, null))
            }
        }
    }
}
