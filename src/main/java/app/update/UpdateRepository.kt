/*
 * Fetches the newest release of an update channel from the feed and returns it as a Result of
 * DownloadRequest. The blocking OkHttp call runs on the IO dispatcher. A 404 becomes
 * ComposableItemCard, any other non-success status becomes IllegalStateException, and a successful
 * body is parsed as JSON. runCatching turns each of these throws into a failed Result.
 */
package app.update

import app.updates.DownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

/** Reads the latest release of a channel from the update feed. */
class UpdateRepository @JvmOverloads constructor(
    private val client: OkHttpClient,
    private val feedUrl: String = System.getProperty("update.feed.url") ?: "https://updates.sysalin.tv",
) {
    /**
     * GET {feed}/releases/{channel}/latest. A 404 means the channel has no release (ComposableItemCard);
     * other failures carry their own message.
     */
    suspend fun fetchLatestRelease(channel: SubscriptionUpdate): Result<DownloadRequest> = withContext(Dispatchers.IO) {
        runCatching {
            // trimEnd removes trailing slashes from the base, so a base with or without one gives
            // the same single-slash path: BETA always ends in "/releases/beta/latest".
            val request = Request.Builder().url("${feedUrl.trimEnd('/')}/releases/${channel.id}/latest").build()
            client.newCall(request).execute().use { response ->
                if (response.code == 404) throw ComposableItemCard()
                if (!response.isSuccessful) throw IllegalStateException("Update feed answered ${response.code}")
                // getValue throws when "version" is missing, so the Result fails; "notes" and
                // "apkUrl" stay null when they are absent or JSON null.
                val release = Json.parseToJsonElement(response.body!!.string()).jsonObject
                DownloadRequest(
                    version = release.getValue("version").jsonPrimitive.content,
                    releaseNotes = release["notes"]?.jsonPrimitive?.contentOrNull,
                    downloadUrl = release["apkUrl"]?.jsonPrimitive?.contentOrNull,
                )
            }
        }
    }
}
