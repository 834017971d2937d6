package app.home

import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import util.libraryItemKey

/**
 * The series' episode lists behind home's watched series (MetaLookupCoroutine's refreshHomeCatalogs):
 * [sync] reads the episodes of a group of ids that name one series, [persist] marks the series whose
 * every episode is watched.
 */
object AddonSyncer {
    /** How long a series whose meta could not be read waits before it is asked again. */
    const val RETRY_DELAY_MILLIS = 15 * 60 * 1000L

    /**
     * The series' episodes (seasons above 0) from its meta, kept under "series:{id}" for each id of
     * the group; when no addon gives the meta, the group's first id waits [RETRY_DELAY_MILLIS].
     */
    suspend fun sync(viewModel: HomeViewModel, group: List<String>) {
        val first = group.first()
        val meta = viewModel.itemMeta("series", first, null)
        if (meta == null) {
            viewModel.syncRetryStore.retryAfterMillis[first] = System.currentTimeMillis() + RETRY_DELAY_MILLIS
            return
        }
        val episodes = meta.videos.mapNotNull { video ->
            video.season?.takeIf { it > 0 }?.let { season -> video.episode?.let { season to it } }
        }.toSet()
        synchronized(viewModel.seasonCache) { group.forEach { viewModel.seasonCache["series:$it"] = episodes } }
        viewModel.syncRetryStore.retryAfterMillis.remove(first)
    }

    /** The watched series among [watch]'s from the cached episode lists (the first commit's SuspendTask2 kind 0). */
    suspend fun persist(viewModel: HomeViewModel, watch: Map<String, List<WatchedItem>>) {
        val keys = watch.keys.associateBy { libraryItemKey(it, "series") }
        SuspendTask2(0, viewModel, keys).invoke(viewModel.watchedSeriesStateHolder.watchedSeriesIds.value to watch.values.flatten())
    }
}

/** When each series whose meta could not be read may be asked again (epoch millis, by id). */
class SyncRetryStore {
    val retryAfterMillis: MutableMap<String, Long> = ConcurrentHashMap()
}

/** Orders content ids (kind 1: IMDb ids first, then by their text), so that a group's first id is the same on every run. */
class ContentIdComparator(private val kind: Int) : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValuesBy(a, b, { !it.startsWith("tt") }, { it })
}
