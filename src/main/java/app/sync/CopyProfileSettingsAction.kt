/*
 * Copies one profile's TV settings onto another profile while holding the repository's mutex, and
 * reports the outcome as a Result. invoke runs copyProfileSetup with the constructor values, logs
 * the outcome and turns any non-cancellation exception into a failure. When signed in, the copy
 * runs on the server through a procedure call with TV-only flags; the reply is checked and the
 * target's features are read back. When signed out, the source's local features are used instead.
 * Either way the features are applied to the target, and copied credentials are then refreshed or
 * announced.
 */
package app.sync

import android.util.Log
import be.JsonObject
import be.buildJsonObject
import be.jsonObject
import com.sysalin.tv.data.remote.supabase.SupabaseProfileSetupCopyResult
import d7.EntryKeyResolver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock
import n9.PreferenceKeys

class CopyProfileSettingsAction(
    private val repository: AuthController,
    private val initialSourceProfileId: Int,
    private val initialTargetProfileId: Int,
    private val initialCopyCredentials: Boolean
) {
    /**
     * The whole copy holds repository.mutex, so it cannot interleave with other code that locks
     * the same mutex; withLock releases it even when the block throws.
     */
    suspend operator fun invoke(): Result<Unit> = repository.mutex.withLock {
        try {
            copyProfileSetup(initialSourceProfileId, initialTargetProfileId, initialCopyCredentials)
            Log.d(
                "ProfileSettingsSyncService",
                "Copied profile setup from $initialSourceProfileId to $initialTargetProfileId"
            )
            Result.success(Unit)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.e(
                "ProfileSettingsSyncService",
                "Failed to copy profile setup from $initialSourceProfileId to $initialTargetProfileId",
                error
            )
            Result.failure(error)
        }
    }

    private suspend fun copyProfileSetup(
        sourceProfileId: Int,
        targetProfileId: Int,
        copyCredentials: Boolean
    ) {
        // The ids must differ and both must be in the current profile list; otherwise
        // IllegalArgumentException aborts before anything is written.
        require(sourceProfileId != targetProfileId)
        val profileManager = repository.profileManager
        require(profileManager.profiles.value.any { it.id == sourceProfileId })
        require(profileManager.profiles.value.any { it.id == targetProfileId })
        // Signed in: copy on the server and read the target's settings back; otherwise copy the local ones
        val sourceTvFeatures = if (repository.sessionManager.isSignedIn) {
            // If credentials are copied and the active profile is the source or the target,
            // syncAll runs first, and getOrThrow aborts the copy if it fails.
            if (copyCredentials && profileManager.activeProfileId.value in setOf(sourceProfileId, targetProfileId)) {
                repository.keyedStore.syncAll().getOrThrow()
            }
            // The active source is read locally and cached; any other source is fetched remotely,
            // falling back to local settings only when the fetch returns null.
            val sourceSnapshot = if (sourceProfileId == repository.profileManager.activeProfileId.value) {
                repository.loadLocalSettings(sourceProfileId).also { snapshot ->
                    repository.cacheSettings(sourceProfileId, snapshot)
                }
            } else {
                repository.fetchRemoteSettings(sourceProfileId)
                    ?: repository.loadLocalSettings(sourceProfileId).also { snapshot ->
                        repository.cacheSettings(sourceProfileId, snapshot)
                    }
            }
            // The snapshot is only checked for a features object here; it is not sent in the
            // parameters.
            require(sourceSnapshot["features"] is JsonObject)
            val params = buildJsonObject {
                EntryKeyResolver.putInt(this, "p_source_profile_id", sourceProfileId)
                EntryKeyResolver.putInt(this, "p_target_profile_id", targetProfileId)
                EntryKeyResolver.putBoolean(this, "p_copy_tv", true)
                EntryKeyResolver.putBoolean(this, "p_copy_mobile", false)
                EntryKeyResolver.putBoolean(this, "p_copy_desktop", false)
                EntryKeyResolver.putBoolean(this, "p_copy_provider_credentials", copyCredentials)
                EntryKeyResolver.putBoolean(this, "p_replace_provider_credentials", false)
                PreferenceKeys.addAuthorization(this, repository.currentAccessToken())
            }
            // Only the first decoded row is used; an empty reply throws.
            val result = repository.executeCopyRpc { repository.copyProfileSetupRpc(params) }
                .decodeList<SupabaseProfileSetupCopyResult>().firstOrNull()
                ?: throw IllegalStateException("Profile settings copy returned no result")
            check(result.sourceProfileId == sourceProfileId)
            check(result.targetProfileId == targetProfileId)
            check(result.tvStatus == "copied" || result.tvStatus == "unchanged")
            // The credential status is checked only when credentials were requested.
            check(!copyCredentials || result.providerCredentialsStatus in setOf("copied", "copied_partial", "kept_existing", "unchanged", "source_missing"))
            // The target's features read back from the server, not the source snapshot, are what
            // get applied locally below.
            repository.fetchRemoteSettings(targetProfileId)?.get("features")?.jsonObject ?: throw IllegalStateException("Copied TV settings are unavailable")
        } else {
            repository.loadLocalSettings(sourceProfileId)["features"]?.jsonObject
                ?: throw IllegalStateException("Source TV settings are unavailable")
        }
        // Each settings key serializes itself from the features and the results are joined with
        // "||"; two keys yielding "a" and "b" give "a||b".
        val copiedKeys = repository.settingKeys.joinToString("||") { key -> key.serialize(sourceTvFeatures) }
        repository.applyCopiedFeatures(targetProfileId, sourceTvFeatures, copiedKeys)
        // Signed in, only an active target is refreshed; signed out, notifyCopied runs whether or
        // not either profile is active.
        if (copyCredentials) {
            if (repository.sessionManager.isSignedIn) {
                if (repository.profileManager.activeProfileId.value == targetProfileId) {
                    repository.keyedStore.refreshTarget(targetProfileId).getOrThrow()
                }
            } else {
                repository.notifyCopied(sourceProfileId, targetProfileId)
            }
        }
    }
}
