package app.mediaserver

import app.ids.ExternalIdKeys
import data.sync.ExternalIds

/**
 * Lookup side of the server index: per-item parsed [ExternalIds], plus an external-key -> itemIds
 * bucketing answering "which server items match this catalog item?".
 */
class ServerIndex(entries: List<ServerIndexEntry>) {
    /**
     * If an item id repeats, the last entry for it wins.
     */
    val entriesByItemId: Map<String, ExternalIds> =
        entries.associate { entry -> entry.itemId to entry.ids }

    /**
     * An item appears once per key, while several items may share the same key.
     */
    val itemIdsByKey: Map<String, Set<String>> = entries
        .flatMap { entry -> ExternalIdKeys.keys(entry.ids).map { key -> key to entry.itemId } }
        .groupBy({ it.first }, { it.second })
        .mapValues { (_, itemIds) -> itemIds.toSet() }
}
