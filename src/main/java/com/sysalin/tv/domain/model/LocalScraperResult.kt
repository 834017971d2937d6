package com.sysalin.tv.domain.model

/** One stream that a local scraper plugin found. */
data class LocalScraperResult(
    val title: String,
    val name: String? = null,
    val url: String? = null,
    val infoHash: String? = null,
    val quality: String? = null,
    val size: String? = null,
    val headers: Map<String, String>? = null,
    val subtitles: List<Subtitle> = emptyList(),
)
