package app.media

import app.player.PlayerActions
import app.player.stableKey
import com.sysalin.tv.data.local.AddonStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

/** Puts the streams that the addons answered into the order and selection that the screens show. */
object StreamAggregator {

    /**
     * The addons' answers that hold streams, in the order of [addonOrder] (addons it does not name
     * follow, as they arrived); with a non-empty [allowedAddons] only those addons are kept.
     */
    fun aggregate(results: List<AddonStreams>, addonOrder: List<*>, allowedAddons: Set<*>): List<AddonStreams> =
        results
            .filter { it.streams.isNotEmpty() && (allowedAddons.isEmpty() || it.addonName in allowedAddons) }
            .let { inAddonOrder(it, addonOrder) }

    /** [results] by each addon's place in [addonOrder] (SortComparator kind 10), the addons it does not name after them. */
    fun inAddonOrder(results: List<AddonStreams>, addonOrder: Collection<*>): List<AddonStreams> {
        val addonIndex = HashMap<Any?, Int>()
        for (streams in results) addonIndex[streams.addonName] = addonOrder.indexOf(streams.addonName).let { index -> if (index < 0) Int.MAX_VALUE else index }
        return results.sortedWith(app.ui.SortComparator(addonIndex, 10))
    }

    /**
     * The addons' answers ([results], a List<AddonStreams>) less the streams already offered
     * ([offered]) and those whose key [seenKeys] holds; the keys of the streams kept are recorded
     * there, so a later answer does not offer them again. Groups left empty are dropped.
     */
    fun filterAddonStreams(results: Any?, offered: List<Stream>, seenKeys: MutableSet<String>): List<AddonStreams> =
        (results as? List<*>).orEmpty().filterIsInstance<AddonStreams>().mapNotNull { group ->
            val fresh = group.streams.filter { it !in offered && seenKeys.add(it.stableKey(0)) }
            if (fresh.isEmpty()) null else group.copy(streams = fresh)
        }

    /**
     * The stream that auto-play picks from [pool] by the settings' mode: none when MANUAL; with
     * SELECTED_SOURCES only streams of [selectedAddons] or [selectedPlugins]; with
     * [preferBingeGroup] a stream of [bingeGroup] first; then the first playable stream
     * (FIRST_STREAM) or the first whose name, title or description matches [regex] (REGEX_MATCH),
     * falling back to the first playable one when [fallbackToFirst].
     */
    fun selectFallback(
        pool: List<Stream>, mode: StreamAutoPlayMode, regex: String, source: AddonStore, exclude: Set<Stream>,
        selectedAddons: Set<String>, selectedPlugins: Set<String>, bingeGroup: String?, preferBingeGroup: Boolean,
        fallbackToFirst: Boolean,
    ): Stream? {
        if (mode == StreamAutoPlayMode.MANUAL) return null
        val candidates = pool.filter {
            it !in exclude && PlayerActions.isPlayable(it) &&
                (source != AddonStore.SELECTED_SOURCES || it.addonName in selectedAddons || it.addonName in selectedPlugins)
        }
        if (preferBingeGroup && bingeGroup != null) {
            candidates.firstOrNull { it.behaviorHints?.bingeGroup == bingeGroup }?.let { return it }
        }
        if (mode == StreamAutoPlayMode.REGEX_MATCH) {
            val pattern = runCatching { Regex(regex, RegexOption.IGNORE_CASE) }.getOrNull()
            val match = pattern?.let { p ->
                candidates.firstOrNull { s -> listOfNotNull(s.name, s.title, s.description).any { p.containsMatchIn(it) } }
            }
            return match ?: if (fallbackToFirst) candidates.firstOrNull() else null
        }
        return candidates.firstOrNull()
    }

    /**
     * The stream that auto-play plays among [streams] (the [installed] addons', the media servers' and
     * the plugins': a plugin's counts under [selectedPlugins], as the player's pick has it): with [matchKey], the
     * one whose key is [streamKey] (the stream last picked for the title); else as [selectFallback]
     * picks it under the mode, regex and sources, falling back to the first playable one when
     * [fallbackToFirst].
     */
    fun selectStream(
        streams: List<Stream>, mode: StreamAutoPlayMode, regex: String, source: AddonStore, @Suppress("UNUSED_PARAMETER") installed: Set<String>,
        selectedAddons: Set<String>, selectedPlugins: Set<String>, streamKey: String?, matchKey: Boolean,
        fallbackToFirst: Boolean,
    ): Stream? {
        if (matchKey && streamKey != null) streams.firstOrNull { app.player.streamKey(it) == streamKey }?.let { return it }
        return selectFallback(streams, mode, regex, source, emptySet(), selectedAddons, selectedPlugins, null, false, fallbackToFirst)
    }
}
