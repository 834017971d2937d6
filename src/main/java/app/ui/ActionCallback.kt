package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.AuthService
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlaybackKeys

/**
 * A change of a settings store picked by [kind]: kind 29 sets the player's frame rate matching mode (CacheMaintenanceTask
 * kind 10), kind 7 clears the sign-in notice that was shown (app.ui.ProxyCollector kind 21, out).
 */
class ActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val continuation: Any?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            7 -> (second as AuthSessionDataStore).let { keys -> prefs[if (first == AuthService.TRAKT) keys.traktNoticeKey else keys.sysalinNoticeKey] = false }
            else -> prefs[(first as PlaybackKeys).frameRateMatchingKey] = (second as FrameRateMatchingMode).name
        }
    }
}
