package app.streams

import app.media.StreamAggregator
import com.sysalin.tv.domain.model.AddonStreams

/** The addons' answers with streams in [addonOrder] (the others after, as they came), less the [excludedAddons]. */
fun arrangeStreams(results: List<AddonStreams>, addonOrder: List<String>, excludedAddons: Set<String>): List<AddonStreams> =
    StreamAggregator.aggregate(results, addonOrder, emptySet<String>()).filter { it.addonName !in excludedAddons }
