package com.sysalin.tv.domain.model

/** What a release name says once parsed: title, year, quality, codecs, languages ... */
data class StreamClientResolveParsed(
    val rawTitle: String? = null,
    val parsedTitle: String? = null,
    val year: Int? = null,
    val resolution: String? = null,
    val seasons: List<Int>? = null,
    val episodes: List<Int>? = null,
    val quality: String? = null,
    val hdr: List<String>? = null,
    val codec: String? = null,
    val audio: List<String>? = null,
    val channels: List<String>? = null,
    val languages: List<String>? = null,
    val group: String? = null,
    val network: String? = null,
    val edition: String? = null,
    val duration: Long? = null,
    val bitDepth: String? = null,
    val extended: Boolean? = null,
    val theatrical: Boolean? = null,
    val remastered: Boolean? = null,
    val unrated: Boolean? = null,
)
