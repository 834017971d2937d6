package tracking

import app.core.SimklAuthRepository
import app.core.ProfileRepository
import app.core.SimklEpisodeMutationDto
import app.core.SimklScrobbleMediaDto
import app.core.SimklScrobbleRequestDto
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import trakt.TraktApi

/**
 * Scrobbles playback to the tracking services that are signed in (Trakt, Simkl, the PrivaVia account): a start tells them
 * that the title plays (at its progress), a pause keeps the watch progress there, a stop at 80% or
 * more marks the title watched.
 */
class TrackingScrobbleCoordinator(
    private val trakt: TraktApi,
    private val traktAuth: PlaybackPreference,
    private val simkl: ProfileRepository,
    private val simklAuth: SimklAuthRepository,
    private val privaVia: app.privavia.PrivaViaProfileSync,
) {
    /**
     * Scrobbles where [progress] stands, as a start while [playing]; Trakt is left out when it fails, Simkl's repository
     * sends its scrobble again later.
     */
    suspend fun scrobble(progress: WatchProgress, playing: Boolean = false) {
        val session = ScrobbleSession.of(progress) ?: return
        val percent = progress.progress * 100f
        val action = if (playing) "start" else if (percent >= 80f) "stop" else "pause"
        // A pause is the player's save, which the progress store pushes to Trakt itself (CreditsFetcher kind 7).
        if (action != "pause") traktAuth.accessToken.first()?.let { token ->
            runCatching { trakt.scrobble("Bearer $token", action, session.body(percent)) }
        }
        if (simklAuth.authStateFlow.value.isAuthenticated) simkl.scrobble(action, session.simklBody(percent), percent)
        // Without PrivaVia's key the call asks nothing and fails.
        runCatching { privaVia.scrobble(session.reference(), app.privavia.PrivaViaScrobbleAction.valueOf(action.uppercase()), percent) }
    }

    /**
     * The Trakt titles with the [idType] id [id] as a [type] (SyncCoroutine's searchTraktRows), none while signed out; the
     * lookup runs in [scope]. Trakt's id lookup answers in one page, so [page] and [limit] ask nothing more.
     */
    suspend fun searchRows(scope: kotlinx.coroutines.CoroutineScope, idType: String, id: Int, type: String, page: Int?, limit: Int?): kotlinx.serialization.json.JsonArray {
        val token = traktAuth.accessToken.first() ?: return kotlinx.serialization.json.JsonArray(emptyList())
        return scope.async { trakt.searchById("Bearer $token", idType, id.toString(), type) }.await()
    }
}

/** One scrobble of the title playing: the movie, or the show and its episode, known by its IMDb id. */
class ScrobbleSession(private val progress: WatchProgress) {
    /** Trakt's scrobble body. */
    fun body(percent: Float): JsonObject = buildJsonObject {
        val episode = progress.episode
        putJsonObject(if (progress.contentType == "movie") "movie" else "show") {
            put("title", progress.name)
            putJsonObject("ids") { put("imdb", progress.contentId) }
        }
        if (progress.contentType != "movie" && episode != null) putJsonObject("episode") {
            put("season", progress.season)
            put("number", episode)
        }
        put("progress", percent)
    }

    /** The title as PrivaVia is told it (app.privavia.mapPlaybackReference reads it). */
    fun reference() = data.sync.StreamInfo(data.sync.ReferenceIds(imdb = progress.contentId), if (progress.contentType == "movie") data.sync.MediaKind.MOVIE else data.sync.MediaKind.SHOW,
        network = progress.episode?.let { data.sync.StreamInfo.Episode(progress.season, it) }, displayTitle = progress.name, posterUrl = progress.poster)

    /** Simkl's scrobble body, the first commit's SimklScrobbleRequestDto: the movie, or the show and its episode. */
    fun simklBody(percent: Float): JsonObject {
        val media = SimklScrobbleMediaDto(progress.name, ids = buildJsonObject { put("imdb", progress.contentId) })
        val request = if (progress.contentType == "movie") SimklScrobbleRequestDto(percent.toDouble(), movie = media)
        else SimklScrobbleRequestDto(percent.toDouble(), show = media, episode = progress.episode?.let { SimklEpisodeMutationDto(progress.season, it) })
        return Json.encodeToJsonElement(SimklScrobbleRequestDto.serializer(), request).jsonObject
    }

    companion object {
        fun of(progress: WatchProgress): ScrobbleSession? = if (progress.contentId.startsWith("tt")) ScrobbleSession(progress) else null
    }
}
