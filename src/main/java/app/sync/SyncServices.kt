@file:Suppress("UNCHECKED_CAST")

package app.sync

import java.util.concurrent.ConcurrentHashMap
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth.AuthManager
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.remote.supabase.SupabaseProfileSettingsBlob
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.mediaserver.ServerConnection
import app.mediaserver.SyncedServer
import app.mediaserver.connectionKey
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import profile.ProfileManager

/**
 * The profile settings' sync service: the account backend's client that a profile's settings blob and setup copy go through
 * (sync_*_profile_settings_blob, sync_copy_profile_setup). A profile's TV settings ("features") are its appearance settings store,
 * the blob that the account's sync keeps.
 */
class AuthController(
    val postgrest: Postgrest,
    val profileManager: ProfileManager,
    val sessionManager: SessionManager,
    val keyedStore: KeyedStore,
    private val settingsStoreFactory: SettingsStoreFactory,
) : profile.ProfileSyncCoordinator {
    /** Held while a profile's setup is copied (CopyProfileSettingsAction). */
    val mutex = Mutex()

    /** The TV settings that a copy carries: the settings stores (features) it takes. */
    val settingKeys = listOf(AppearancePreferences.STORE_NAME).map(::SettingKey)

    private val json = Json { ignoreUnknownKeys = true }

    private fun store(profileId: Int) = settingsStoreFactory.dataStore(profileId, AppearancePreferences.STORE_NAME)

    /** Each change of the active profile's settings: CollectorLambda kind 15 pushes them 1.5 s after the last one. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val eventBus = app.core.EventBus(profileManager.activeProfileId.flatMapLatest { store(it).data })

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { app.auth.CollectorLambda(15, this@AuthController).invoke(null) }
    }

    /**
     * The profile's settings as the device holds them, in the first commit's form (app.closures.LambdaDispatcher kind 12):
     * {"features": {store: {key: {"type": "string", "value": value}}}}.
     */
    suspend fun loadLocalSettings(profileId: Int): JsonObject = buildJsonObject {
        put("features", buildJsonObject { put(AppearancePreferences.STORE_NAME, JsonObject(store(profileId).data.first().asMap().mapNotNull { (key, value) ->
            (value as? String)?.let { key.name to buildJsonObject { put("type", "string"); put("value", it) } } }.toMap())) })
    }

    /** Keeps the profile's settings in the account, so a copy on the server starts from them. */
    suspend fun cacheSettings(profileId: Int, settings: JsonObject) {
        ProfileSettingsRpcCall(this, buildJsonObject { put("p_profile_id", profileId); put("p_settings_json", settings["features"] ?: JsonObject(emptyMap())) }, 2).invoke()
    }

    /** The profile's settings as the account holds them, in loadLocalSettings' form; null when it holds none. */
    suspend fun fetchRemoteSettings(profileId: Int): JsonObject? {
        val reply = ProfileSettingsRpcCall(this, buildJsonObject { put("p_profile_id", profileId) }, 1).invoke() as PostgrestResult
        val blob = json.decodeFromString(SupabaseProfileSettingsBlob.serializer(), reply.data)
        return if (blob.updatedAt == null) null else buildJsonObject { put("features", blob.settingsJson) }
    }

    fun currentAccessToken(): String? = sessionManager.currentAccessToken()

    /** Set while pulled settings are written into the device, so that they are not pushed back. */
    @Volatile
    var suppressPush = false

    /** The settings last pulled: the change that writing them makes is not pushed back. */
    @Volatile
    var ignoredPayload: String? = null

    /** The settings store's health: while any key is listed as corrupted, a push pulls the account's instead. */
    val store = StoreHealth()

    class StoreHealth {
        val corruptedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** Writes the account's settings of the profile that syncs into the device. */
    suspend fun pullFromRemote() {
        val profileId = profileManager.getProfileIdForSync()
        applyRemote(profileId, fetchRemoteSettings(profileId))
    }

    /** Writes [remote], the account's settings in fetchRemoteSettings' form, into the profile's store. */
    suspend fun applyRemote(profileId: Int, remote: JsonObject?) {
        val features = remote?.get("features") as? JsonObject ?: return
        suppressPush = true
        try {
            ignoredPayload = features.toString()
            applyCopiedFeatures(profileId, features, features.keys.joinToString())
        } finally {
            suppressPush = false
        }
    }

    /** One profile's settings sync (the first commit's SuspendWork kind 7): while signed in, the account's settings go into the device, then the device's go back. */
    override suspend fun synchronize(profileKey: String, applyRemote: profile.RemoteApplyCallback, pushPending: profile.DeferredSyncTask) {
        if (!sessionManager.isSignedIn) return
        applyRemote(fetchRemoteSettings(profileKey.toInt()))
        pushPending()
    }

    companion object {
        /** Pushes the profile's settings as the device holds them to the account. */
        suspend fun pushProfile(controller: AuthController, profileId: Int) =
            controller.cacheSettings(profileId, controller.loadLocalSettings(profileId))
    }

    suspend fun copyProfileSetupRpc(params: JsonObject): PostgrestResult = ProfileSettingsRpcCall(this, params, 0).invoke() as PostgrestResult

    /** Runs the copy's RPC; a refusal fails with its message. */
    suspend fun executeCopyRpc(call: suspend () -> PostgrestResult): PostgrestResult = call()

    /** Writes the copied settings into the target profile's store ([copiedKeys] lists them with their values). */
    suspend fun applyCopiedFeatures(targetProfileId: Int, features: JsonObject, copiedKeys: String) {
        store(targetProfileId).edit { prefs ->
            (features[AppearancePreferences.STORE_NAME] as? JsonObject)?.forEach { (key, entry) ->
                ((entry as? JsonObject)?.get("value") as? JsonPrimitive)?.let { prefs[stringPreferencesKey(key)] = it.content } }
        }
        Log.d("ProfileSettingsSyncService", "Applied settings to profile $targetProfileId: $copiedKeys")
    }

    /** A signed-out copy with credentials: the device's credentials serve every profile, so they are only asked for again. */
    fun notifyCopied(sourceProfileId: Int, targetProfileId: Int) {
        keyedStore.events.updates.tryEmit(Unit)
    }
}

/** One settings store (feature) that a copy carries; serialize gives it with its settings in the features copied. */
class SettingKey(val name: String) {
    fun serialize(features: JsonObject): String = name + "=" + (features[name] ?: "{}")
}

/** The sign-in session as the sync services read it: whether an account is signed in, and its access token. */
class SessionManager(private val authManager: AuthManager, private val auth: Auth) {
    val isSignedIn: Boolean get() = authManager.authState.value.isAuthenticated

    fun currentAccessToken(): String? = auth.currentAccessTokenOrNull()
}

/** The watched items' sync service, the name SyncLockedCall and PostgrestRpcLambda give their host: the account's SyncRepository. */
typealias LibraryRepository = SyncRepository

/**
 * The media servers' sync service: the account backend's client that the media-server connections go through
 * (sync_push/pull_media_servers, SyncMediaServersLambda), each with its sign-in token (SyncedServer).
 */
class SupabaseSyncService(val postgrest: Postgrest, private val servers: app.mediaserver.LibraryRepository) {
    private val json = Json { ignoreUnknownKeys = true }
    private val list = ListSerializer(SyncedServer.serializer())

    /** Adds the account's connections that the device lacks (the same user on the same server), with their tokens. */
    suspend fun pull(profileId: Int) {
        val reply = (SyncMediaServersLambda(this, buildJsonObject { put("p_profile_id", profileId) }, null, 0) as suspend () -> Any?)() as PostgrestResult
        val remote = json.parseToJsonElement(reply.data).jsonObject["servers"]?.let { json.decodeFromJsonElement(list, it) } ?: return
        val local = servers.connections()
        val added = remote.filter { server -> local.none { connectionKey(it.providerId, it.remoteServerId, it.remoteUserId) == server.cacheKey() } }
        if (added.isEmpty()) return
        servers.applyChanges(servers.entries + added.associate { it.cacheKey() to it.token }, local + added.map {
            ServerConnection(it.id, it.providerId, it.name, it.address, it.remoteServerId, it.remoteUserId, it.userName, it.cacheKey(),
                it.libraries, it.enabled, it.useCatalogMetadata, it.importWatchState ?: false)
        }, true)
    }

    /** Sends the device's connections, with their tokens, to the account. */
    suspend fun push(profileId: Int) {
        val tokens = servers.entries
        val synced = servers.connections().map {
            SyncedServer(it.id, it.providerId, it.name, it.address, it.remoteServerId, it.remoteUserId, it.userName,
                tokens[it.credentialRef].orEmpty(), it.libraries, it.enabled, it.useCatalogMetadata, it.importWatchState)
        }
        (SyncMediaServersLambda(this, buildJsonObject {
            put("p_profile_id", profileId)
            put("p_servers", json.encodeToJsonElement(list, synced))
        }, null, 1) as suspend () -> Any?)()
    }
}

/** One provider credential as it is synced: the provider ("bellebex:torbox", "privavia", "animeskip"), the credential's name and its value. */
data class EpisodeOption(val provider: String, val name: String, val value: String?)

/** The provider credentials to sync, tagged with the kind of the flow that built them. */
data class SyncPayload(val kind: Int, val credentials: List<EpisodeOption>)

/** Which devices' settings a profile settings blob holds (the setup copy's p_copy_tv, p_copy_mobile, p_copy_desktop). */
enum class SettingsScope { TV, MOBILE, DESKTOP }
