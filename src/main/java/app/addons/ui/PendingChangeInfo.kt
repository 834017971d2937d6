/*
 * Immutable result of comparing a proposed addon change with the current state.
 * ServiceRequestHandler kind 1 builds it and stores it as pendingChange in the owner's UI state.
 */
package app.addons.ui

/**
 * When kind 1 builds it, isApplying is false and addedNames is empty. removedNames keeps the order
 * of the removed URLs.
 */
data class PendingChangeInfo(
    val changeId: String,
    val proposedUrls: List<String>,
    val proposedCatalogOrderKeys: List<String>,
    val proposedDisabledCatalogKeys: List<String>,
    val addedUrls: ArrayList<String>,
    val removedUrls: ArrayList<String>,
    val catalogsReordered: Boolean,
    val disabledCatalogNames: ArrayList<String>,
    val enabledCatalogNames: ArrayList<String>,
    val addedNames: Map<String, String>,
    val removedNames: LinkedHashMap<String, String>,
    val collectionsChanged: Boolean,
    val proposedCollectionsJson: String?,
    val proposedCollectionCount: Int,
    val proposedDisabledCollectionKeys: List<String>,
    val proposedFollowAddonsOrder: Boolean?,
    val isApplying: Boolean,
) {
    /** The change's id under the name that HomeSuspendLambda kind 1 reads it by. */
    val id: String get() = changeId
}
