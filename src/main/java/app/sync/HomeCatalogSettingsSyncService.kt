package app.sync

import app.auth.AuthManager
import app.mediaserver.SyncPushLambda
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import profile.ProfileManager

/**
 * Pushes the active profile's home catalog settings (the catalog order and the catalogs turned
 * off) to the account ("sync_push_home_catalog_settings") after they change. Signed out there is
 * no account copy, and nothing is sent.
 */
class HomeCatalogSettingsSyncService(
    val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val profileManager: ProfileManager,
) {
    suspend fun syncCatalogSettings() = push("catalogSettingsChanged")

    /** reason names what asked for the push (a settings change, a startup push); the same settings go either way. */
    suspend fun push(reason: String) {
        if (!authManager.isSignedIn.first()) return
        val order = layoutPreferenceDataStore.catalogOrder.first()
        val disabled = layoutPreferenceDataStore.disabledCatalogKeys.first()
        // A failed push leaves the account's copy as it was; the next change pushes again.
        runCatching {
            SyncPushLambda(12, this, buildJsonObject {
                put("p_profile_id", profileManager.getProfileIdForSync())
                put("p_order_keys", JsonArray(order.map(::JsonPrimitive)))
                put("p_disabled_keys", JsonArray(disabled.map(::JsonPrimitive)))
            })()
        }
    }
}
