/*
 * Loads the query from every source concurrently, returning once all finish.
 */
package ui2

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.data.AddonLookupService

internal suspend fun AddonLookupService.loadAll(
    query: String,
    first: Int?,
    second: Int?
) = coroutineScope {
    getSources().map { source ->
        async { source.load(query, first, second) }
    }.forEach { it.await() }
}
