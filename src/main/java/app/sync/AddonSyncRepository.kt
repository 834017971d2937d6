package app.sync

import app.auth.AuthManager
import profile.ProfileManager
import com.sysalin.tv.data.local.AddonPreferences
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import com.sysalin.tv.data.remote.supabase.SupabaseAddon

/**
 * Transport layer for addon sync.
 */
class AddonSyncRepository(
    internal val postgrest: Postgrest,
    private val authManager: AuthManager,
    internal val addonPreferences: AddonPreferences,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: ClientIdentity,
) {

    internal fun normalizeAddonUrl(url: String): String {
        val trimmed = url.trim().trimEnd('/')
        val qIdx = trimmed.indexOf('?')
        val base = if (qIdx >= 0) trimmed.substring(0, qIdx) else trimmed
        val query = if (qIdx >= 0) trimmed.substring(qIdx) else ""
        val normalizedBase = if (base.endsWith("/manifest.json", ignoreCase = true)) {
            base.dropLast("/manifest.json".length).trimEnd('/')
        } else base.trimEnd('/')
        return if (query.isNotEmpty()) "$normalizedBase$query" else normalizedBase
    }

    // Retries the block once if the auth manager recovered from the failure.
    internal suspend fun <T> runWithRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            if (authManager.handleAuthError(e)) {
                block()
            } else throw e
        }
    }

    // ---- Push ----

    suspend fun pushToRemote() = withContext(Dispatchers.IO) {
        runCatching {
            runWithRetry { AddonPushService(postgrest, authManager, profileManager, addonPreferences).pushToRemote() }
        }
    }

    // ---- Pull ----

    /** True while the account's addons are taken into the device (app.ui.SyncCoroutine kind 4 sets it around its pull). */
    var syncingFromRemote = false

    /** Takes the account's [addons] into the device: theirs in their order, then, with [keepLocal], the device's own that they lack (one per normalized URL). */
    suspend fun applyRemote(addons: List<SupabaseAddon>, keepLocal: Boolean) {
        val urls = addons.map { it.url } + (if (keepLocal) addonPreferences.addonUrls.first() else emptyList())
        addonPreferences.setAddonUrls(urls.distinctBy(::normalizeAddonUrl))
    }

    suspend fun pullFromRemote() = withContext(Dispatchers.IO) {
        runCatching {
            val profileId = profileManager.getProfileIdForSync()
            runWithRetry { PullWorker(this@AddonSyncRepository).pull(profileId) }
        }
    }
}
