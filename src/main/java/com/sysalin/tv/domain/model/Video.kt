package com.sysalin.tv.domain.model

/** One episode (or the single video) of a title. */
data class Video(
    val id: String,
    val title: String? = null,
    val released: String? = null,
    val thumbnail: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val overview: String? = null,
    val watched: Boolean = false,
    val runtime: String? = null,
    val available: Boolean? = null,
    val streams: List<Stream> = emptyList(),
    val rating: Double? = null,
)
