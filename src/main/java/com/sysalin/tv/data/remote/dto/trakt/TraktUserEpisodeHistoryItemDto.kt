package com.sysalin.tv.data.remote.dto.trakt

/** One entry of the user's history: an episode watched at watchedAt. */
data class TraktUserEpisodeHistoryItemDto(
    val id: Long? = null,
    val watchedAt: String? = null,
    val action: String? = null,
    val episode: TraktEpisodeDto? = null,
    val show: TraktShowDto? = null,
)

data class TraktShowDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: TraktIdsDto? = null,
    val images: TraktImagesDto? = null,
)
