package tracking

import app.core.SimklAuthRepository
import app.core.ProfileRepository
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import trakt.TraktApi

/**
 * Scrobbles playback to the tracking services that are signed in (Trakt, Simkl): a pause keeps
 * the watch progress there, a stop at 80% or more marks the title watched.
 */
class TrackingScrobbleCoordinator(
    private val trakt: TraktApi,
    private val traktAuth: PlaybackPreference,
    private val simkl: ProfileRepository,
    private val simklAuth: SimklAuthRepository,
) {
    /** Scrobbles where [progress] stands; Trakt is left out when it fails, Simkl's repository sends its scrobble again later. */
    suspend fun scrobble(progress: WatchProgress) {
        val session = ScrobbleSession.of(progress) ?: return
        val percent = progress.progress * 100f
        val action = if (percent >= 80f) "stop" else "pause"
        traktAuth.accessToken.first()?.let { token ->
            runCatching { trakt.scrobble("Bearer $token", action, session.body("number", percent)) }
        }
        if (simklAuth.authStateFlow.value.isAuthenticated) simkl.scrobble(action, session.body("episode", null), percent)
    }
}

/** One scrobble of the title playing: the movie, or the show and its episode, known by its IMDb id. */
class ScrobbleSession(private val progress: WatchProgress) {
    /** The scrobble's body; the services name the episode's number differently ([episodeKey]). */
    fun body(episodeKey: String, percent: Float?): JsonObject = buildJsonObject {
        val episode = progress.episode
        putJsonObject(if (progress.contentType == "movie") "movie" else "show") {
            put("title", progress.name)
            putJsonObject("ids") { put("imdb", progress.contentId) }
        }
        if (progress.contentType != "movie" && episode != null) putJsonObject("episode") {
            put("season", progress.season)
            put(episodeKey, episode)
        }
        percent?.let { put("progress", it) }
    }

    companion object {
        fun of(progress: WatchProgress): ScrobbleSession? = if (progress.contentId.startsWith("tt")) ScrobbleSession(progress) else null
    }
}
