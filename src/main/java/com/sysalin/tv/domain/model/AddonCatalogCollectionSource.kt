package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** A folder source that is one catalog of an addon, optionally narrowed to a genre. */
@Serializable
@SerialName("addon")
data class AddonCatalogCollectionSource(
    val addonId: String,
    val type: String,
    val catalogId: String,
    override val title: String? = null,
    val genre: String? = null,
) : CollectionSource {
    override fun sourceKey(): String = "addon:$addonId:$type:$catalogId:${genre.orEmpty()}"
}
