package app.media

import com.sysalin.tv.domain.model.AddonStreams

/** Puts the streams that the addons answered into the order and selection that the screens show. */
object StreamAggregator {

    /**
     * The addons' answers that hold streams, in the order of [addonOrder] (addons it does not name
     * follow, as they arrived); with a non-empty [allowedAddons] only those addons are kept.
     */
    fun aggregate(results: List<AddonStreams>, addonOrder: List<*>, allowedAddons: Set<*>): List<AddonStreams> =
        results
            .filter { it.streams.isNotEmpty() && (allowedAddons.isEmpty() || it.addonName in allowedAddons) }
            .sortedBy { addonOrder.indexOf(it.addonName).let { index -> if (index < 0) Int.MAX_VALUE else index } }
}
