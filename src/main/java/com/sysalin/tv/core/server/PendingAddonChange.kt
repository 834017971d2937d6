package com.sysalin.tv.core.server

/**
 * An addon setup proposed from the phone through [AddonConfigServer]; the TV reviews it before
 * anything changes. Empty order or disabled lists mean "keep the current ones".
 */
data class PendingAddonChange(
    val id: String,
    val proposedUrls: List<String>,
    val proposedCatalogOrderKeys: List<String> = emptyList(),
    val proposedDisabledCatalogKeys: List<String> = emptyList(),
    val proposedCollectionsJson: String? = null,
    val proposedDisabledCollectionKeys: List<String> = emptyList(),
    val proposedFollowAddonsOrder: Boolean? = null,
)
