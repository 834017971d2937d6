package app.sync

import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Takes a profile's addons from the account (sync_pull_addons) into the device: the account's, in
 * their order, then the device's own that the account lacks, one per normalized URL.
 */
class PullWorker(private val repository: AddonSyncRepository) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun pull(profileId: Int) {
        val reply = repository.postgrest.rpc("sync_pull_addons", buildJsonObject { put("p_profile_id", profileId) })
        val remote = json.parseToJsonElement(reply.data).jsonObject["items"]
            ?.let { json.decodeFromJsonElement(ListSerializer(SupabaseAddon.serializer()), it) }.orEmpty()
        val prefs = repository.addonPreferences
        val urls = remote.sortedBy { it.sortOrder }.map { it.url } + prefs.addonUrls.first()
        prefs.setAddonUrls(urls.distinctBy(repository::normalizeAddonUrl))
    }
}
