package com.sysalin.tv.domain.model

/** The streams that one addon answered with. */
data class AddonStreams(
    val addonName: String,
    val addonLogo: String?,
    val streams: List<Stream>,
)
