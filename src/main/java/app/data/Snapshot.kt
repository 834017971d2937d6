/*
 * Pairs one catalog page load result with a version number and a completeness flag.
 */
package app.data

import app.data.LoadResult

data class Snapshot(
    val result: LoadResult<CatalogPage>,
    val version: Long,
    val isComplete: Boolean,
)
