/*
 * Describes a stream as an addon answers with it, as plain data classes that nest: a StreamDto
 * carries optional behaviour hints, subtitles and a client-resolve block, whose stream holds a raw
 * release, which in turn holds parsed release details. Every field is nullable with a null default
 * except a subtitle's url and lang, so any subset of fields builds a valid object and each reader
 * must handle absent values.
 */
package com.sysalin.tv.data.remote.dto

/** One stream of an addon's stream response, as the addon sends it. */
data class StreamDto(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val ytId: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val behaviorHints: StreamBehaviorHintsDto? = null,
    val sources: List<String>? = null,
    val clientResolve: StreamClientResolveDto? = null,
    val subtitles: List<SubtitleDto>? = null,
)

/**
 * Hints on how the stream plays; videoSize is a Long, so sizes past Int's range fit.
 */
data class StreamBehaviorHintsDto(
    val notWebReady: Boolean? = null,
    val bingeGroup: String? = null,
    val countryWhitelist: List<String>? = null,
    val proxyHeaders: ProxyHeadersDto? = null,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val filename: String? = null,
)

/** Header values may be strings or anything else; only non-blank strings are kept. */
data class ProxyHeadersDto(
    val request: Map<String, Any?>? = null,
    val response: Map<String, Any?>? = null,
)

/**
 * One subtitle track; url and lang have no default, so each must be given, while id and headers
 * may stay null.
 */
data class SubtitleDto(
    val id: String? = null,
    val url: String,
    val lang: String,
    val headers: Map<String, String>? = null,
)

/**
 * Details for resolving the stream on the client; infoHash, fileIdx and sources also exist on
 * StreamDto itself, so either place may carry them.
 */
data class StreamClientResolveDto(
    val type: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val magnetUri: String? = null,
    val sources: List<String>? = null,
    val torrentName: String? = null,
    val filename: String? = null,
    val mediaType: String? = null,
    val mediaId: String? = null,
    val mediaOnlyId: String? = null,
    val title: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val service: String? = null,
    val serviceIndex: Int? = null,
    val serviceExtension: String? = null,
    val isCached: Boolean? = null,
    val stream: StreamClientResolveStreamDto? = null,
)

data class StreamClientResolveStreamDto(
    val raw: StreamClientResolveRawDto? = null,
)

/**
 * The raw release; size and folderSize are Longs, so large byte counts fit.
 */
data class StreamClientResolveRawDto(
    val torrentName: String? = null,
    val filename: String? = null,
    val size: Long? = null,
    val folderSize: Long? = null,
    val tracker: String? = null,
    val indexer: String? = null,
    val network: String? = null,
    val parsed: StreamClientResolveParsedDto? = null,
)

data class StreamClientResolveParsedDto(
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
