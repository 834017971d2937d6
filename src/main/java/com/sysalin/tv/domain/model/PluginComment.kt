package com.sysalin.tv.domain.model

/** One comment that a plugin returned for a title. */
data class PluginComment(
    val id: String,
    val author: String,
    val text: String,
    val date: String? = null,
    val rating: Double? = null,
)
