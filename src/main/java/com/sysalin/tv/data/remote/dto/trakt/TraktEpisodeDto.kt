/*
 * Holds one Trakt episode: its season, number, title, ids and images, each optional.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktEpisodeDto(
    val season: Int? = null,
    val number: Int? = null,
    val title: String? = null,
    val ids: TraktIdsDto? = null,
    val images: TraktImagesDto? = null,
)
