/*
 * Reads the installed addon URLs and sends them, each with its position as its sort order and the
 * sync profile's id, through SyncPushLambda kind 10.
 */
package app.sync

import app.auth.AuthManager
import app.mediaserver.SyncPushLambda
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import profile.ProfileManager
import sync.ServerCatalogHolder

/** Sends the sync profile's installed addons, in the user's order, to the account (sync_push_addons). */
class AddonPushService(
    postgrest: Postgrest,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val addonPreferences: AddonPreferences,
) : ServerCatalogHolder(postgrest) {
    suspend fun pushToRemote() {
        // first() takes the list as it stands now, so later changes are not sent by this call. For
        // example, URLs [u1, u2] give sortOrder 0 and 1.
        val items = addonPreferences.addonUrls.first().mapIndexed { index, url -> SupabaseAddon(url, sortOrder = index) }
        // The lambda is built and invoked at once, so any failure in it reaches this method's
        // caller.
        SyncPushLambda(10, this, buildJsonObject {
            put("p_profile_id", profileManager.getProfileIdForSync())
            put("p_items", Json.encodeToJsonElement(ListSerializer(SupabaseAddon.serializer()), items))
        })()
    }
}
