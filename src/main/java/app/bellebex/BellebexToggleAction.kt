package app.bellebex

import com.sysalin.tv.domain.model.StreamBellebexCacheStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The debrid services' cache check: which torrents (by info hash) a service holds ready. The
 * services' base URL comes from the setting "bellebex.api.url".
 */
class BellebexToggleAction(private val client: OkHttpClient) {
    /**
     * The status of each hash at the credential's service: cached ones with their file, the others
     * absent. Null when the check fails (no service address, a refused key, an unreachable service).
     */
    suspend fun checkCacheStatus(credential: BellebexCredential, hashes: List<String>): Map<String, StreamBellebexCacheStatus>? =
        withContext(Dispatchers.IO) {
            val url = System.getProperty("bellebex.api.url")?.toHttpUrlOrNull()?.newBuilder()
                ?.addPathSegment(credential.provider.id)?.addPathSegments("torrents/cached")
                ?.addQueryParameter("hashes", hashes.joinToString(","))?.build() ?: return@withContext null
            val request = Request.Builder().url(url).header("Authorization", "Bearer " + credential.apiKey).build()
            runCatching {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    val cached = JSONObject(response.body.string())
                    hashes.associateWith { hash ->
                        val file = cached.optJSONObject(hash)
                        if (file == null) BellebexCacheStatus.absent(credential.provider)
                        else BellebexCacheStatus.cached(credential.provider, file.optString("name").ifEmpty { null }, file.optLong("size").takeIf { it > 0 })
                    }
                }
            }.getOrNull()
        }
}
