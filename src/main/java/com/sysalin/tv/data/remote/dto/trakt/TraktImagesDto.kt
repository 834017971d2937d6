package com.sysalin.tv.data.remote.dto.trakt

/** Image URLs of a Trakt item, by kind; each kind may hold several. */
data class TraktImagesDto(
    val fanart: List<String>? = null,
    val poster: List<String>? = null,
    val logo: List<String>? = null,
    val clearart: List<String>? = null,
    val banner: List<String>? = null,
    val thumb: List<String>? = null,
)
