/*
 * Runs metadata enrichment for one preview item as a suspend function object, with a semaphore
 * capping how many enrichments run at once, and separately keeps a focus index in sync with a
 * focused item id. Calling the object goes through enrich, which holds a permit for the whole
 * client call and falls back to the original item on ordinary failure. syncIndex works only on the
 * states and requester list passed to it and shares no state with enrichment.
 */
package app.player

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import metadata.MetaDataSource

/** Also one enrichment as an async block (HomeCoroutine.fetchExternalMetaBatch): [item] through [client], under [sem]'s cap. */
class MetaPreviewEnricher(
    private val sem: Semaphore? = null, private val client: MetaDataSource? = null, private val item: MetaPreview? = null,
    private val settings: TmdbSettings? = null, private val includeImages: Boolean = false, @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> MetaPreview {
    /**
     * All four of sem, client, item and settings must be supplied, because the null defaults make
     * invoke throw; the passed scope is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): MetaPreview = enrich(sem!!, client!!, item!!, settings!!, includeImages)

    internal suspend fun syncIndex(
        includeEpisodesFirst: Boolean,
        itemIds: List<String>,
        focusedItemId: String?,
        episodesRequester: List<FocusRequester>,
        enabled: MutableState<Boolean>,
        itemCount: MutableState<Int>,
        isLoading: MutableState<Boolean>
    ) {
        // Nothing is synced while enabled is true or the count is zero.
        if (enabled.value || itemCount.value == 0) return
        val leadOffset = if (includeEpisodesFirst) 1 else 0

        // Example: with episodes first and three ids the total is 4, so a stale count of 5 is cut
        // to 4.
        val deterministicTotal = itemIds.size + leadOffset
        if (itemCount.value > deterministicTotal) {
            itemCount.value = deterministicTotal.coerceAtLeast(leadOffset)
        }

        // The marked id sits at count minus the lead offset minus one; with episodes first, count
        // 4 points at the third id.
        val currentFocusedId = if (includeEpisodesFirst) {
            if (itemCount.value != 1) itemIds.getOrNull(itemCount.value - 2) else null
        } else {
            if (itemCount.value != 0) itemIds.getOrNull(itemCount.value - 1) else null
        }

        // A matching id means the count is already right, so nothing is written and focus stays
        // put.
        if (focusedItemId == currentFocusedId) return

        // An id missing from the list gives indexOf -1, which lands on 1 with episodes first or 0
        // otherwise, the same as a null id.
        val nextIndex = if (includeEpisodesFirst) {
            if (focusedItemId == null) 1 else (itemIds.indexOf(focusedItemId) + 2).coerceAtLeast(1)
        } else {
            if (focusedItemId == null) 0 else (itemIds.indexOf(focusedItemId) + 1).coerceAtLeast(0)
        }

        itemCount.value = nextIndex.coerceIn(0, deterministicTotal)

        // Focus moves only while isLoading is true; otherwise only the count changes.
        if (!isLoading.value) return

        // Wait one frame so the requesters are attached before moving focus.
        withFrameNanos { }
        // Out-of-range indexes are skipped, and any exception from requestFocus is discarded.
        if (nextIndex >= 0 && nextIndex < episodesRequester.size) {
            runCatching { episodesRequester[nextIndex].requestFocus() }
        }
    }

    private suspend fun enrich(
        sem: Semaphore,
        client: MetaDataSource,
        item: MetaPreview,
        settings: TmdbSettings,
        includeImages: Boolean
    ): MetaPreview {
        // Acquire sits before try, so release in finally runs only for a permit actually taken.
        sem.acquire()
        return try {
            coroutineScope { client.enrich(item, settings) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it still reaches the caller instead of turning into a
            // fallback.
            throw e
        } catch (e: Exception) {
            Log.w("MetaPreviewEnricher", "Enrichment failed for ${item.id}: ${e.message}")
            // Any other failure returns the unchanged item, so the caller always gets a preview
            // back unless cancelled.
            item
        } finally {
            sem.release()
        }
    }
}
