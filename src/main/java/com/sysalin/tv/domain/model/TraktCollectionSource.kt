/*
 * A collection folder source backed by one Trakt list, serialized under the "trakt" tag.
 */
package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** A folder source that is a Trakt list. */
@Serializable
@SerialName("trakt")
data class TraktCollectionSource(
    override val title: String?,
    val traktListId: String,
    val mediaType: TmdbCollectionMediaType,
    val sortBy: String? = null,
    val sortHow: String? = null,
) : CollectionSource {
    /**
     * Title and sort are left out of the key: list "42" with MOVIE gives "trakt:42:MOVIE".
     */
    override fun sourceKey(): String = "trakt:$traktListId:${mediaType.name}"
}
