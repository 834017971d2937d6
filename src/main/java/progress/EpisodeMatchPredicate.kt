package progress

import com.sysalin.tv.domain.model.WatchProgress

/** Whether a watch progress entry is the given title's episode [season]x[episode]. */
class EpisodeMatchPredicate(
    private val contentId: String,
    private val season: Int,
    private val episode: Int,
) : (WatchProgress) -> Boolean {
    override fun invoke(progress: WatchProgress): Boolean =
        progress.contentId == contentId && progress.season == season && progress.episode == episode
}
