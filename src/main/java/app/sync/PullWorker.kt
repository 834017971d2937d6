/*
 * Fetches a profile's addons with the sync_pull_addons RPC, decodes the reply's items array into
 * SupabaseAddon values, and returns them sorted.
 */
package app.sync

import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Reads a profile's addons from the account (sync_pull_addons), in the account's order; AddonSyncRepository.applyRemote
 * takes them into the device.
 */
class PullWorker(private val repository: AddonSyncRepository) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun pull(profileId: Int): List<SupabaseAddon> {
        val reply = repository.postgrest.rpc("sync_pull_addons", buildJsonObject { put("p_profile_id", profileId) })
        // A reply without an items key gives an empty list. Fields in an addon that SupabaseAddon
        // does not declare are skipped, because ignoreUnknownKeys is set.
        val remote = json.parseToJsonElement(reply.data).jsonObject["items"]
            ?.let { json.decodeFromJsonElement(ListSerializer(SupabaseAddon.serializer()), it) }.orEmpty()
        return remote.sortedWith(app.ui.SortComparator2(17))
    }
}
