package app.util

import app.core.DownloadsDaoCompanionNudgeEntity
import app.core.PlaybackRepository
import app.core.SimklMedia
import app.core.isSameAs

/** This title with the ids it lacks taken from [other]; its own ids win. */
fun SimklMedia.mergeIds(other: SimklMedia?): SimklMedia = if (other == null) this else copy(ids = other.ids + ids)

/**
 * Drops the paused playback of titles that the library holds as completed: a watched title has
 * nothing left to resume.
 */
fun DownloadsDaoCompanionNudgeEntity.filterWatchedItems(): DownloadsDaoCompanionNudgeEntity {
    val completed = collections.filter { it.playback == PlaybackRepository.COMPLETED }.mapNotNull { it.ids() }
    val kept = history.filterNot { row -> row.media()?.let { media -> completed.any { it.isSameAs(media) } } == true }
    return if (kept.size == history.size) this else copy(history = kept)
}
