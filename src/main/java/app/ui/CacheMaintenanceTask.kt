/*
 * Runs one of several small suspending tasks chosen by kind: index or id lookups in a list, a
 * delayed cache prune, pairing a completed result with key, emitting an empty map, settings
 * actions on a DataSource2, and a once-a-second clock. Invoking the task builds a fresh instance
 * with the argument as receiver and runs it, so kind and key carry over while the receiver is
 * replaced.
 */
package app.ui

import app.alignment.Completed
import app.alignment.PairEvaluated
import app.design.tokens.executeWithCallback
import app.list.ItemEntry
import app.list.ItemWrapper
import app.list.ListState
import app.player.CacheHolder
import app.player.CacheKeyProvider
import app.ui.settings.DataSource2
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.ProfileLoader
import com.sysalin.tv.data.local.ProfileUpdater
import com.sysalin.tv.domain.model.UserProfile
import app.state.c2_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspending bodies of several small tasks; [kind] picks the arm, [receiver] is the
 * argument the body works on and [key] an int captured by some arms.
 */
class CacheMaintenanceTask(val kind: Int, val receiver: Any?, val key: Int) : suspend (Any?) -> Any? {
    /** A settings task whose receiver comes when it runs (the player settings' DataSource2). */
    constructor(arity: Int, receiver: Any?, kind: Int, flag: Boolean) : this(kind, receiver, 0)

    override suspend fun invoke(value: Any?): Any? = CacheMaintenanceTask(kind, value, key).run()

    suspend fun run(): Any? { return when (kind) {
        // Kinds 0 and 1 return true if any list item, cast to ItemEntry, has an index equal to
        // key; an item of another type throws ClassCastException.
        0 -> (receiver as ListState).items.any { (it as ItemWrapper).let { (it as ItemEntry).let { it.index == key } } }
        1 -> (receiver as ListState).items.any { (it as ItemWrapper).let { (it as ItemEntry).let { it.index == key } } }
        2 -> {
            // Waits five seconds before touching the shared cache.
            delay(5000L)
            // Reads the cache under CacheHolder.lock; when none is set, the task ends without
            // pruning.
            val cache = synchronized(CacheHolder.lock) { CacheHolder.cache } ?: return Unit
            CacheKeyProvider.prune(cache)
            Unit
        }
        // Pairs key with the completed result.
        3 -> PairEvaluated(key, receiver as Completed)
        4 -> {
            (receiver as FlowCollector<Map<Any?, Any?>>).emit(emptyMap())
            Unit
        }
        5 -> {
            (receiver as DataSource2).refresh()
            Unit
        }
        6 -> {
            val keys = (receiver as DataSource2).playbackKeys
            executeWithCallback(PlaybackKeys.keyOf(keys), ProfileLoader(1, keys, null))
            Unit
        }
        7 -> {
            (receiver as DataSource2).setBufferEngineEnabled(true)
            Unit
        }
        8 -> {
            (receiver as DataSource2).setBufferEngineEnabled(false)
            Unit
        }
        9 -> {
            (receiver as DataSource2).reload()
            Unit
        }
        10 -> { val keys = (receiver as DataSource2).playbackKeys; executeWithCallback(PlaybackKeys.keyOf(keys), ActionCallback(29, keys, FrameRateMatchingMode.OFF, null)); Unit }
        11 -> { val keys = (receiver as DataSource2).playbackKeys; executeWithCallback(PlaybackKeys.keyOf(keys), ProfileUpdater(keys, false, null, 24)); Unit }
        12 -> {
            val sink = receiver as c2_2
            // Writes the current time into the sink each second; the loop ends only when the
            // coroutine is cancelled, which delay observes.
            while (true) { sink.longValue = System.currentTimeMillis(); delay(1000L) }
        }
        else -> (receiver as List<*>).any { (it as UserProfile).id == key }
    } }
}
