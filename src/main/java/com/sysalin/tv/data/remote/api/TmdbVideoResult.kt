package com.sysalin.tv.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of TMDB's videos list: a YouTube (site) trailer, teaser, clip ... (type). */
@Serializable
data class TmdbVideoResult(
    val key: String? = null,
    val name: String? = null,
    val site: String? = null,
    val type: String? = null,
    val official: Boolean? = null,
    val size: Int? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    @SerialName("iso_639_1") val iso6391: String? = null,
)
