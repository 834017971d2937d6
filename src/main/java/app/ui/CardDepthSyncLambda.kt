/*
 * Runs one of six suspend side effects, chosen by an integer kind that is fixed by whichever
 * secondary constructor built the instance. Each constructor packs its arguments into the shared
 * target, source, enabled and input slots, and invoke casts them back according to kind. Kinds 1
 * and 2 write preferences through the editor passed as receiver, kinds 0 and 3 may call a() on a
 * focus object, kind 4 triggers paging, and kind 5 clears a flag.
 */
package app.ui

import c2.a0_2
import catalog.CatalogRowHolder
import catalog.PageItem
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.LibraryStore
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.domain.model.CardDepthSurface
import app.state.k1_2
import h1.r1_2
import app.crypto.PrefKeyParser
import app.di.SidebarUi
import app.storage.PreferenceEditor
import util.HashUtils

/**
 * Suspend block shared by several card-depth, library, focus and paging side effects;
 * [kind] selects which one runs.
 */
class CardDepthSyncLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val source: Any?,
    private val enabled: Boolean,
    private val input: Any? = null,
) : suspend (Any?) -> Unit {

    /**
     * Kind 2 keeps the keys as target and the library entry as source, so invoke adds or removes
     * that one entry.
     */
    constructor(keys: PlaybackKeys, enabled: Boolean, entry: LibraryStore) :
        this(2, keys, entry, enabled)

    constructor(surface: CardDepthSurface, store: CardDepthStore, enabled: Boolean) :
        this(1, surface, store, enabled)

    constructor(enabled: Boolean, focusRequester: a0_2?, requested: k1_2<Boolean>) :
        this(0, focusRequester, requested, enabled)

    constructor(enabled: Boolean, holder: CatalogRowHolder, items: List<*>, loadMore: () -> Any?) :
        this(4, items, loadMore, enabled, holder)

    constructor(enabled: Boolean, pending: k1_2<Boolean>, visible: k1_2<Boolean>, state: r1_2) :
        this(5, state, pending, enabled, visible)

    constructor(enabled: Boolean, items: List<*>, focusRequester: a0_2) :
        this(3, focusRequester, items, enabled)

    /**
     * Each branch's casts rely on the slot layout of its matching constructor, so reordering a
     * constructor's arguments breaks that branch with a ClassCastException.
     */
    override suspend fun invoke(receiver: Any?) {
        // Kinds 0-3 act on the receiver; kinds 4 and 5 use the value captured at construction.
        val input = if (kind < 4) receiver else this.input
        when (kind) {
            0 -> {
                // A null target skips the call, and any exception thrown by a() is swallowed by
                // runCatching.
                if ((source as k1_2<Boolean>).value && !enabled) {
                    (target as a0_2?)?.let { runCatching { it.a() } }
                }
            }
            1 -> {
                val surface = target as CardDepthSurface
                val store = source as CardDepthStore
                val edit = input as PreferenceEditor
                // The when must stay exhaustive over the five surfaces, so a new surface needs a
                // new branch here.
                edit.set(when (surface) {
                    CardDepthSurface.POSTERS -> store.postersKey
                    CardDepthSurface.CONTINUE_WATCHING -> store.continueWatchingKey
                    CardDepthSurface.EPISODE_CARDS -> store.episodeCardsKey
                    CardDepthSurface.CAST -> store.castKey
                    CardDepthSurface.TRAILERS -> store.trailersKey
                }, enabled)
            }
            2 -> {
                val key = target as PlaybackKeys
                val store = source as LibraryStore
                val edit = input as PreferenceEditor
                // A missing set gives no entries, and any strings that fromKey cannot parse are
                // dropped from the rewritten set.
                val raw = edit.get(key.libraryEntriesKey) as Set<String>?
                val entries = raw?.mapNotNull { PrefKeyParser.fromKey(it) }?.toSet() ?: emptySet()
                // The entry is added when enabled and removed otherwise, and the result is saved
                // as a set of its keys.
                edit.set(key.libraryEntriesKey, if (enabled) (entries + store).map { it.key }.toSet() else (entries - store).map { it.key }.toSet())
            }
            3 -> {
                val scrollState = source as List<*>
                val focusRequester = target as a0_2
                // An empty list skips the call even when disabled.
                if (!enabled && scrollState.isNotEmpty()) runCatching { focusRequester.a() }
            }
            4 -> if (enabled) {
                val holder = input as CatalogRowHolder
                val items = target as List<*>
                // For 20 items, a last visible index of 14 triggers loadMore, while 13 does not;
                // with no visible items nothing loads.
                val last = holder.layoutInfo().visibleItems.lastOrNull()
                // Loads more once the last visible item is within six of the end.
                if (last != null && (last as PageItem).index >= items.size - 6) (source as kotlin.jvm.functions.Function0<*>).invoke()
            }
            else -> {
                val state = target as r1_2
                val pending = source as k1_2<Boolean>
                // The visible flag is cleared only when enabled and nothing is pending.
                if (enabled && !pending.value) {
                    SidebarUi.setSidebarFlag(input as k1_2<Boolean>, false)
                    HashUtils.update(1, state)
                }
            }
        }
    }
}
