/*
 * A local RemoteRequest takes two sync receipts in turn. The first is a toggle receipt that marks
 * episodes 1 and 2 of season 1 watched at 1000 and 2000 ms, and the second is a removal receipt
 * for episode 2. The test checks the show's episodes, its playback state and its history after
 * each step.
 */
package app.core

import data.sync.MediaKind
import data.sync.ReferenceIds
import data.sync.StreamInfo
import data.sync.WatchedItem2
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Simkl library kept on the device takes a sync call's receipt (ReceiptApplier over SimklHistoryMerge). */
class SimklReceiptTest {
    /**
     * This builds episode number of season 1 of the same show, matched by its IMDb id.
     */
    private fun episode(number: Int) = StreamInfo(ReferenceIds(imdb = "tt0944947"), MediaKind.EPISODE, network = StreamInfo.Episode(1, number), displayTitle = "Thrones")

    @Test
    fun watchedEpisodesStackOnTheShowAndARemovalUnwatchesOne() {
        val paused = HistoryItem(7, 40.0, "2024-01-01T00:00:00Z", "episode", SimklPlaybackEpisode(1, 1), show = SimklMedia(title = "Thrones", ids = mapOf("imdb" to JsonPrimitive("tt0944947"))))
        // The paused history entry is gone once the receipt adds watched episodes of that show.
        val added = RemoteRequest(history = listOf(paused)).applyReceipt(
            SimklReceipt(BellebexToggleAction((1..2).map { SimklResolvedHistoryMutation(WatchedItem2(episode(it), 1_000L * it), null, SimklMediaType.SHOWS, null) })), 5_000L)
        val show = added.collections.single()
        assertEquals(listOf(1, 2), show.seasons.single().episodes.map { it.number })
        assertEquals(PlaybackRepository.WATCHING, show.playback)
        assertEquals(emptyList<HistoryItem>(), added.history)
        // Episode 2 stays listed with a null watchedAt, so episodeCount, which is 1 here, counts
        // only watched episodes.
        val removed = added.applyReceipt(SimklReceipt(ContinueWatchingCache(listOf(episode(2)))), 6_000L).collections.single()
        assertEquals(1, removed.episodeCount)
        assertEquals(listOf(true, false), removed.seasons.single().episodes.map { it.watchedAt != null })
    }
}

