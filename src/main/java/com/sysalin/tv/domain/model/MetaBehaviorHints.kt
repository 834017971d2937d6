package com.sysalin.tv.domain.model

/** How a title wants to be opened; defaultVideoId is the video that plays when none is picked. */
data class MetaBehaviorHints(
    val defaultVideoId: String? = null,
)
