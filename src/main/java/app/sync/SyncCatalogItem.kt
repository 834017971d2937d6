/*
 * Serializable catalog entry; JSON without the defaulted fields still decodes, and those fields
 * take their defaults.
 */
package app.sync

import kotlinx.serialization.Serializable

@Serializable
data class SyncCatalogItem(
    val addonId: String,
    val type: String,
    val catalogId: String,
    val enabled: Boolean = true,
    val order: Int = 0,
    val customTitle: String = "",
    val isCollection: Boolean = false,
    val collectionId: String = "",
)
