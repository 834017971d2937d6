/*
 * Applies one of four updates to the owner's uiState, picked by kind: clearing content for a new
 * list source, storing a scroll position, setting a search query, or setting selected keys. Each
 * branch reads the current state, builds a copy and commits it with compareAndSet, retrying from a
 * fresh read if the value changed in between. The query and key updates also pass the copy through
 * owner.applyFilters.
 */
package app.library.ui

import app.cloud.ContentLoadState

public class CacheEntry(
    private val owner: LibraryViewModel,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val target = owner.uiState
                val source = value as ListSourceResult
                // Stops any load job still running before the content is cleared; the ?. call
                // skips this when loadJob is null.
                owner.loadJob?.cancel()
                // An unavailable source gives (12, true, false), an available source with no lists
                // gives (12, true, true), and any other source gives (12, false, true).
                val loadState = when {
                    !source.isAvailable -> ContentLoadState(12, true, false)
                    source.lists.isEmpty() -> ContentLoadState(12, true, true)
                    else -> ContentLoadState(12, false, true)
                }
                // Clear the shown content and bump its version.
                while (true) {
                    // If another writer changes the state before compareAndSet, the set fails and
                    // the copy is rebuilt from the new value, so contentVersion rises by one per
                    // call, for example from 7 to 8.
                    val current = target.value
                    val updated = current.copy(
                        contentLoadState = loadState,
                        items = emptyList(),
                        listTabs = emptyList(),
                        filteredItems = emptyList(),
                        selectedListTabKey = null,
                        selectedTypeKey = null,
                        selectedSortKey = null,
                        contentVersion = current.contentVersion + 1L,
                    )
                    if (target.compareAndSet(current, updated)) break
                }
            }

            1 -> {
                val pair = value as Pair<*, *>
                val first = (pair.component1() as Number).toInt()
                val second = (pair.component2() as Number).toInt()
                val target = owner.uiState
                while (true) {
                    val current = target.value
                    // Example: a stored position of (3, 40) and a pair of (3, 40) keep the same
                    // state object, while a pair of (5, 0) yields a copy with index 5 and offset
                    // 0.
                    val updated = if (current.positionIndex != first || current.positionOffset != second) {
                        current.copy(positionIndex = first, positionOffset = second)
                    } else {
                        current
                    }
                    if (target.compareAndSet(current, updated)) break
                }
            }

            2 -> {
                val query = value as String
                val target = owner.uiState
                while (true) {
                    val current = target.value
                    val updated = if (current.query != query) {
                        // applyFilters runs inside the retry loop, so one query can be filtered
                        // more than once; an unchanged query skips it.
                        owner.applyFilters(current.copy(query = query))
                    } else {
                        current
                    }
                    if (target.compareAndSet(current, updated)) break
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val keys = value as Set<String>
                val target = owner.uiState
                while (true) {
                    val current = target.value
                    // Set equality compares contents, so a new set with the same keys skips
                    // refiltering.
                    val updated = if (current.selectedKeys != keys) {
                        owner.applyFilters(current.copy(selectedKeys = keys))
                    } else {
                        current
                    }
                    if (target.compareAndSet(current, updated)) break
                }
            }
        }
    }
}
