/*
 * Feeds observed auth state into a provider-card collector, and saves in-progress entries to a
 * cache file as JSON. collectProviderCards does nothing unless force is true; otherwise it
 * observes a StateReader over auth and collects into a ProviderCard built from the remaining
 * arguments. writeInProgress skips unchanged or too-frequent writes unless forced, then writes
 * under the cache's mutex and records the hash, time and write count on success.
 */
package app.home

import android.util.Log
import app.layout.ListState
import app.serial.StateReader
import app.state.StateFlows
import app.state.StateHolder
import app.state.ValueHolder
import app.units.DensityInfo
import com.sysalin.tv.data.local.CwEnrichCache
import kotlinx.coroutines.sync.withLock

class CwEnrichCacheWriter {
    suspend fun collectProviderCards(
        force: Boolean,
        auth: StateHolder,
        cache: HeroCarouselRow,
        cacheScope: ListState,
        scope: Int,
        context: DensityInfo,
        stateFile: ValueHolder,
    ) {
        if (!force) return
        StateFlows.observe(StateReader(auth, 2)).collect(
            ProviderCard(
                cache,
                cacheScope,
                scope,
                context,
                stateFile,
            )
        )
    }

    suspend fun writeInProgress(
        force: Boolean,
        progress: List<*>,
        cacheStore: CwEnrichCache,
    ) {
        // List hashCode is content-based, so a new list with equal elements counts as unchanged.
        val hash = progress.hashCode()
        // Unless forced, skip unchanged content and writes less than a second apart.
        if (!force) {
            if (hash == cacheStore.lastHash) return
            val now = System.currentTimeMillis()
            // Example: last write at 10_000 ms and now 10_600 gives 600 < 1000, so even changed
            // content is dropped.
            if (now - cacheStore.lastWriteMillis < 1_000L) {
                return
            }
        }

        cacheStore.mutex.withLock {
            try {
                val file = cacheStore.cacheFile()
                val json = cacheStore.json.toJson(progress)
                cacheStore.writeFile(file, json)
                // Bookkeeping runs only after writeFile returns, so a failed write leaves lastHash
                // unchanged and the same content can be written again next call.
                cacheStore.lastWriteMillis = System.currentTimeMillis()
                cacheStore.lastHash = hash
                cacheStore.writeCount.value = cacheStore.writeCount.value + 1
            } catch (e: Exception) {
                // Failures are logged and swallowed, so callers cannot tell whether the write
                // happened.
                Log.w("CwEnrichCache", "Failed to write in-progress cache: ${e.message}")
            }
        }
    }
}
