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

    /** The segments found, by "videoId:season:episode" (app.data.StreamResolveLambda). */
    val cache = java.util.concurrent.ConcurrentHashMap<String, List<SkipTime>>()

    /** The show's names by video id, and its episode mapping. */
    val delayedSource = SkipSource()

    /** Anime-Skip's segments of an episode by its (mapped, absolute) number and the show's name. */
    val delayedCatalogPage = SkipTimesPage(animeSkipApi)

    companion object {
        /** The segments of all the fetches that found some, once each, in their order in the video. */
        fun combine(owner: SkipIntroRepository, results: Array<Any?>): List<SkipTime> =
            results.filterIsInstance<List<*>>().flatten().filterIsInstance<SkipTime>().distinct().sortedBy { it.start }
    }
}

/** A show as the skip lookup finds it: its names, and where its episode mapping is kept. */
data class SkipCandidate(val primaryTitle: String?, val secondaryTitle: String?, val sourceId: String, val sourceKey: String)

/** One row of an episode mapping: the season's episode and the number it maps to. */
data class EpisodeMappingRow(val season: Int, val episode: Int, val mappedEpisode: Int?)

/**
 * The shows' names by video id, as the player hands them in when it plays one. Mode 1 finds the
 * show by them; no other source (mode 0) and no episode mapping is in the build, so these find none.
 */
class SkipSource {
    val titles = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun fetch(videoId: String, season: Int, episode: Int, mode: Int): SkipCandidate? =
        if (mode == 1) titles[videoId]?.let { SkipCandidate(it, null, videoId, "$season") } else null

    fun fetch(sourceId: String, sourceKey: String): List<EpisodeMappingRow> = emptyList()
}

/** Anime-Skip's segments by show name: mode 0 by the primary name, 1 by the backup name; none without a name. */
class SkipTimesPage(private val animeSkipApi: AnimeSkipApi) {
    suspend fun fetch(episode: Int, mode: Int, title: String?): List<SkipTime> =
        if (title.isNullOrBlank()) emptyList() else animeSkipApi.findSkipTimes(title, episode)
}

/** Maps an episode to its Trakt episode for scrobbling. */
class TraktEpisodeMappingService

/** The watch progress repository under the name that home's progress sync casts it to (WatchProgressSyncLambda). */
typealias WatchProgressRepositoryImpl = app.flow.WatchProgressRepository

/** The meta repository under the name that app.ui.ProxyCollector casts it to. */
typealias MetaRepositoryImpl = app.data.MetaRepository
