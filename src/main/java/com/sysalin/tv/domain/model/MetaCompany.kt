package com.sysalin.tv.domain.model

/** A production company or network of a title. */
data class MetaCompany(
    val name: String,
    val logo: String? = null,
    val tmdbId: Int? = null,
)
