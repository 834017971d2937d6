package app.cloud

import android.content.SharedPreferences
import cloud.CloudPlaybackSession
import cloud.LibraryCloudCatalog
import cloud.LibraryCloudFile
import cloud.LibraryCloudStream
import app.bellebex.ApiKeyParser
import cloud.LibraryCloudProvider
import cloud.LibraryCloudType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud playback queues that were opened, each under the token the player route carries, and in [prefs] when
 * each file was last played (app.ui.LibraryComparator kind 21 orders files by it).
 */
class CloudPlaybackSessionStore(val prefs: SharedPreferences) {
    private val sessions = HashMap<String, CloudPlaybackSession>()

    companion object {
        /** The key of a file's last playback time. */
        fun playbackKey(id: String): String = "last_played_$id"
    }

    fun sessionFor(token: String?): CloudPlaybackSession? = token?.let { sessions[it] }

    /** Keeps [session] for the player under a new token, which it returns. */
    fun open(session: CloudPlaybackSession): String = java.util.UUID.randomUUID().toString().also { sessions[it] = session }
}

/**
 * The user's cloud library: the torrents, downloads and files kept in each debrid account that has a key (the
 * services' base URL is the setting "bellebex.api.url", as for their cache checks), while debrid and its cloud
 * library are on. [refresh] reads them again (the library's debrid settings snapshot starts it); a file's
 * stream URL is asked for when it plays.
 */
class CloudLibraryRepository(
    private val settings: com.sysalin.tv.data.local.BellebexSettingsRepository,
    private val client: okhttp3.OkHttpClient,
) {
    private val state = MutableStateFlow(LibraryCloudCatalog())
    val catalog: StateFlow<LibraryCloudCatalog> = state

    suspend fun refresh() {
        val current = settings.settings.first()
        if (!current.enabled || !current.cloudLibraryEnabled) {
            state.value = LibraryCloudCatalog()
            return
        }
        state.value = state.value.copy(isLoading = true)
        // A service that fails to answer is left out; the others still show.
        val providers = ApiKeyParser.providers.mapNotNull { provider ->
            val key = current.apiKeyFor(provider.id).trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            get(provider.id, key, "cloud")?.let { answer ->
                val items = JSONArray(answer)
                LibraryCloudProvider((0 until items.length()).map { index ->
                    val item = items.getJSONObject(index)
                    val files = item.optJSONArray("files") ?: JSONArray()
                    LibraryCloudStream(item.getString("id"), item.optString("name"), provider.id, provider.name,
                        LibraryCloudType.valueOf(item.optString("type", "files").uppercase()),
                        (0 until files.length()).map { files.getJSONObject(it) }.map { file ->
                            LibraryCloudFile(file.getString("id"), file.optString("name"), file.optLong("size").takeIf { it > 0 })
                        },
                        item.optString("status").ifEmpty { null })
                })
            }
        }
        state.value = LibraryCloudCatalog(false, providers)
    }

    suspend fun resolveStreamUrl(item: LibraryCloudStream, file: LibraryCloudFile): String? {
        val key = settings.settings.first().apiKeyFor(item.providerId).trim().takeIf { it.isNotEmpty() } ?: return null
        return get(item.providerId, key, "cloud/${item.id}/files/${file.id}/link")?.let { JSONObject(it).optString("url").ifEmpty { null } }
    }

    /** A service's answer at [path] with the account's [key]; null when it can't be had. */
    private suspend fun get(service: String, key: String, path: String): String? = withContext(Dispatchers.IO) {
        val url = System.getProperty("bellebex.api.url")?.toHttpUrlOrNull()?.newBuilder()?.addPathSegment(service)
            ?.addPathSegments(path)?.build() ?: return@withContext null
        runCatching {
            client.newCall(Request.Builder().url(url).header("Authorization", "Bearer $key").build()).execute()
                .use { response -> if (response.isSuccessful) response.body.string() else null }
        }.getOrNull()
    }
}
