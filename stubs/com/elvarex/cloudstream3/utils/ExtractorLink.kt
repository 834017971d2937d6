// Stands in for the external extension API's playable link (see com.elvarex.cloudstream3.MainAPI).
package com.elvarex.cloudstream3.utils

/** One playable link that an extension found: its source, label, URL, referer, quality (height) and headers. */
open class ExtractorLink(
    val source: String,
    val name: String,
    val url: String,
    val referer: String = "",
    val quality: Int = 0,
    val headers: Map<String, String> = emptyMap(),
)
