package app.sort

/** The hero carousel's rows and previews by key (ActionRunner kinds 7 and 9). */
class CatalogState(@JvmField val rowsByKey: Map<String, Any?>) {
    /** Each row's place among the rows, by key (StateSnapshotDisposable). */
    val indexMap: Map<String, Int> get() = rowsByKey.keys.withIndex().associate { (index, key) -> key to index }
}

/** The rows loaded so far, which ActionRunner kinds 11 and 12 compare with the visible ones to load more. */
class ImageRequest(@JvmField val items: List<Any?>)
