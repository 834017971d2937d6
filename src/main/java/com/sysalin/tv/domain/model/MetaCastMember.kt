package com.sysalin.tv.domain.model

/** One person of a title's cast or crew. */
data class MetaCastMember(
    val name: String,
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null,
)
