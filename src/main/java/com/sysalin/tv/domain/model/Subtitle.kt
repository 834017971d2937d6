package com.sysalin.tv.domain.model

/** One subtitle track that an addon or a stream offers. */
data class Subtitle(
    val id: String,
    val url: String,
    val lang: String,
    val addonName: String? = null,
    val addonLogo: String? = null,
    val isAddonSubtitle: Boolean = false,
    val headers: Map<String, String>? = null,
)
