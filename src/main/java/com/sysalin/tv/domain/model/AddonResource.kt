package com.sysalin.tv.domain.model

/** One resource (catalog, meta, stream, subtitles) that an addon serves, for the types listed. */
data class AddonResource(
    val name: String,
    val types: List<String> = emptyList(),
    val idPrefixes: List<String>? = null,
)
