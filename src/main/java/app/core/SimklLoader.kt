package app.core

import data.sync.ActionContext
import data.sync.ActionRequest
import data.sync.AddonDescriptor
import data.sync.ProviderAction
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** The Simkl library: watched state, playback progress and scrobbles of the signed-in user. */
class SimklLoader(private val auth: SimklAuthRepository) : ProviderAction {
    override fun getKind(): AddonDescriptor = AddonDescriptor.SIMKL

    /** Simkl takes no generic provider action: its work runs through the members below. */
    override suspend fun execute(request: ActionRequest, context: ActionContext): Any = Unit

    /** Marks movies and shows watched, or unwatched with [watched] false. */
    suspend fun setWatched(movies: List<SimklMedia>, shows: List<SimklMedia>, watched: Boolean) {
        val body = Json.encodeToString(SimklListMutationRequestDto.serializer(), SimklListMutationRequestDto(movies, shows))
        auth.request("POST", if (watched) "/sync/history" else "/sync/history/remove", body)
    }

    /** When each part of the library last changed, to pull only what changed since the last sync. */
    suspend fun activities(): SimklActivities =
        Json { ignoreUnknownKeys = true }.decodeFromString(SimklActivities.serializer(), auth.request("POST", "/sync/activities", "{}").body)

    /**
     * The watched items of a type ("movies" or "shows"). A failed call throws SyncErrorException with
     * REQUEST_FAILED, an answer that can't be read with INVALID_RESPONSE.
     */
    suspend fun watchedItems(type: String): List<SimklMedia> {
        val body = try {
            auth.request("GET", "/sync/all-items/$type/completed", null).body
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw SyncErrorException(PlaybackQueue.REQUEST_FAILED, e)
        }
        return try {
            (Json.parseToJsonElement(body) as? JsonObject)?.get(type)?.jsonArray?.map { Json.decodeFromJsonElement(SimklMedia.serializer(), it) }.orEmpty()
        } catch (e: Exception) {
            throw SyncErrorException(PlaybackQueue.INVALID_RESPONSE, e)
        }
    }

    suspend fun playback(): List<JsonObject> =
        Json.parseToJsonElement(auth.request("GET", "/sync/playback", null).body).jsonArray.map { it.jsonObject }

    /**
     * [action] is start, pause or stop; [item] holds "movie", "show" or "anime" (and "episode"),
     * [progress] is 0-100. Simkl answers "scrobble" when the stop marked the title watched.
     */
    suspend fun scrobble(action: String, item: JsonObject, progress: Float): SimklScrobbleResult {
        val body = buildJsonObject { item.forEach { (key, value) -> put(key, value) }; put("progress", progress) }
        val answer = Json.parseToJsonElement(auth.request("POST", "/scrobble/$action", body.toString()).body).jsonObject
        val json = Json { ignoreUnknownKeys = true }
        val (type, media) = listOf("movie" to SimklMediaType.MOVIES, "show" to SimklMediaType.SHOWS, "anime" to SimklMediaType.ANIME)
            .firstNotNullOf { (key, type) -> (answer[key] ?: item[key])?.let { type to json.decodeFromJsonElement(SimklMedia.serializer(), it) } }
        return SimklScrobbleResult(
            outcome = if (answer["action"]?.jsonPrimitive?.content == "scrobble") SimklScrobbleOutcome.COMPLETED else SimklScrobbleOutcome.ACTIVE,
            playbackId = answer["id"]?.jsonPrimitive?.longOrNull,
            progress = answer["progress"]?.jsonPrimitive?.doubleOrNull ?: progress.toDouble(),
            mediaType = type,
            media = media,
            episode = (answer["episode"] ?: item["episode"])?.let { json.decodeFromJsonElement(SimklPlaybackEpisode.serializer(), it) },
            watchedAt = answer["watched_at"]?.jsonPrimitive?.contentOrNull,
        )
    }
}
