package repository

import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.SkipTime

/** A title's parental guide (the kinds of content it holds, with their severity). */
class ParentalGuide

/** Fetches a title's parental guide. */
class ParentalGuideRepository

/** Sends the user's reports of a stream that does not play. */
class PlaybackIssueReportRepository

/** The intro and outro segments of an episode, which the player offers to skip: Anime-Skip's timestamps. */
class SkipIntroRepository(private val animeSkipApi: AnimeSkipApi) {
    suspend fun getSkipSegments(showName: String, season: Int?, episode: Int): List<SkipTime> =
        animeSkipApi.findSkipTimes(showName, episode, season)
}

/** Maps an episode to its Trakt episode for scrobbling. */
class TraktEpisodeMappingService
