package repository

import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.SkipTime

/** A title's parental guide (the kinds of content it holds, with their severity). */
class ParentalGuide

/** Fetches a title's parental guide. */
class ParentalGuideRepository

/**
 * The user's reports of a stream that does not play. No file names where they are sent, so the
 * reports made in this run are kept here.
 */
class PlaybackIssueReportRepository {
    val reports = java.util.concurrent.CopyOnWriteArrayList<app.data.PlaybackIssueReportInput>()

    /** Keeps the report; its id is its number among the reports kept. */
    fun sendReport(report: app.data.PlaybackIssueReportInput): Result<String?> = runCatching {
        reports.add(report)
        reports.size.toString()
    }
}

/** The intro and outro segments of an episode, which the player offers to skip: Anime-Skip's timestamps. */
class SkipIntroRepository(private val animeSkipApi: AnimeSkipApi) {
    suspend fun getSkipSegments(showName: String, season: Int?, episode: Int): List<SkipTime> =
        animeSkipApi.findSkipTimes(showName, episode, season)

    /** The episode's segments as SuspendWorkLambda mode 2 asks for them; Anime-Skip finds the show by its name alone. */
    suspend fun fetch(showName: String, id: String?, type: String?, season: Int, episode: Int): List<SkipTime> =
        getSkipSegments(showName, season, episode)
}

/** Maps an episode to its Trakt episode for scrobbling. */
class TraktEpisodeMappingService

/** The watch progress repository under the name that home's progress sync casts it to (WatchProgressSyncLambda). */
typealias WatchProgressRepositoryImpl = app.flow.WatchProgressRepository

/** The meta repository under the name that app.ui.ProxyCollector casts it to. */
typealias MetaRepositoryImpl = app.data.MetaRepository
