/*
 * Converts a local scraper result into a Stream for display and playback. The quality is appended
 * to the title and name only when it is not already in them. Behavior hints get a grouping key
 * built from the scraper id, and any headers become request proxy headers.
 */
@file:JvmName("PluginKt")

package com.sysalin.tv.domain.model

import java.util.Locale

private fun normalizePluginType(type: String): String = when (type.lowercase(Locale.ROOT)) {
    "series", "show", "other" -> "tv"
    else -> type.lowercase(Locale.ROOT)
}

fun LocalScraperResult.toStream(scraper: ScraperInfo): Stream {
    val normalizedQuality = quality?.takeIf { it.isNotBlank() }
    val streamTitle = buildString {
        append(title)
        // Example: title "Movie" with quality "1080p" gives "Movie 1080p", while "Movie 1080p"
        // stays unchanged; a blank quality adds nothing.
        normalizedQuality
            ?.takeIf { !title.contains(it) }
            ?.let { append(" ").append(it) }
    }
    val streamName = buildString {
        // The scraper name is used when name is null, but the check below tests only the result's
        // own name, so a null name always gets the " - quality" suffix.
        append(name ?: scraper.name)
        normalizedQuality
            ?.takeIf { !(name ?: "").contains(it) }
            ?.let { append(" - ").append(it) }
    }

    return Stream(
        name = streamName,
        title = streamTitle,
        size,
        url = url,
        ytId = null,
        infoHash = infoHash,
        fileIdx = null,
        externalUrl = null,
        behaviorHints = StreamBehaviorHints(
            null,
            "local-plugin-${scraper.id}",
            null,
            headers?.let { ProxyHeaders(request = it, null) },
        ),
        addonName = scraper.name,
        addonLogo = scraper.logo,
        subtitles = subtitles,
    )
}
