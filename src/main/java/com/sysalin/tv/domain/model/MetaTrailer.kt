package com.sysalin.tv.domain.model

/** A trailer of a title; ytId is the YouTube id when the trailer is on YouTube. */
data class MetaTrailer(
    val ytId: String? = null,
    val name: String? = null,
    val type: String? = null,
    val lang: String? = null,
    val url: String? = null,
)
