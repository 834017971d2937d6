/*
 * Keeps two z_2 slots in pairState and flips between them on each accepted event, so the slot
 * being written is never the one indexState currently points at. A value comes from the shared
 * cache map or from CatalogLoadTracker.probe; only cacheable probe results are stored back into
 * that map. After each write, indexState and progressState are both updated to point at the new
 * slot.
 */
package app.home

import android.content.Context
import e2.z_2
import app.state.k1_2
import app.state.q1_2
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ItemActions(
    private val cache: MutableMap<FolderHeader, z_2>,
    private val scope: CoroutineScope,
    private val indexState: r1_2,
    private val pairState: k1_2<Pair<z_2, z_2>>,
    private val progressState: q1_2,
    private val context: Context,
    private val delayMs: Long,
) {
    suspend operator fun invoke(triple: Triple<FolderHeader?, Boolean, Boolean>) {
        val (item, hasImage, failed) = triple
        // Nothing changes unless an image is present and the load did not fail, so the pair, index
        // and progress keep their old values.
        if (!hasImage || failed) return

        if (item == null) {
            // Writes into the inactive slot and flips the active index
            val next = 1 - indexState.h()

            pairState.value = if (next == 0) {
                z_2(z_2.k) to pairState.value.second
            } else {
                pairState.value.first to z_2(z_2.k)
            }

            indexState.i(next)
            progressState.i(if (next == 1) 1f else 0f)
            return
        }

        // Waits 140 ms before it reads the cache or probes, so even a cache hit pays this pause.
        delay(140)

        val color = cache[item]?.a
            ?: CatalogLoadTracker.probe(context, item, delayMs).let { firstProbe ->
                // Retries once after a pause when the first result can't be cached
                val probe = if (firstProbe.cacheable) {
                    firstProbe
                } else {
                    delay(360)
                    CatalogLoadTracker.probe(context, item, delayMs)
                }

                if (probe.cacheable) {
                    // A result that is still not cacheable after the retry is used for this swap
                    // but not stored, so the next call for the same item probes again.
                    cache[item] = z_2(probe.value)
                }

                probe.value
            }

        // For example, if indexState.h() is 0, next is 1, so the second slot gets the color and
        // progress becomes 1f; the following call goes back to slot 0 and 0f.
        val next = 1 - indexState.h()

        pairState.value = if (next == 0) {
            z_2(color) to pairState.value.second
        } else {
            pairState.value.first to z_2(color)
        }

        indexState.i(next)
        progressState.i(if (next == 1) 1f else 0f)
    }
}
