package app.account.ui

import kotlinx.serialization.Serializable

/** Overview of synced data, one map per kind of synced item. */
@Serializable
data class SyncOverviewResponse(
    val addons: Map<String, String> = emptyMap(),
    val plugins: Map<String, String> = emptyMap(),
    val libraryItems: Map<String, String> = emptyMap(),
    val watchProgress: Map<String, String> = emptyMap(),
    val watchedItems: Map<String, String> = emptyMap(),
    val profiles: Map<String, String> = emptyMap()
)
