/*
 * Validated reference to a plugin's movie or series that yields a stable identity string and picks
 * which id to send when requesting streams.
 */
package com.sysalin.tv.domain.model

data class PluginContentRef(
    val source: PluginSourceRef,
    val contentId: String,
    val type: ContentType,
    val url: String? = null,
    val externalIds: PluginExternalIds = PluginExternalIds(),
) {
    init {
        require(contentId.isNotBlank())
        require(type == ContentType.MOVIE || type == ContentType.SERIES)
        require(url == null || url.isNotBlank())
    }

    fun stableId(): String = pluginIdentity(
        "plugin",
        source.identityParts() + listOf(type.toApiString(), contentId),
    )

    fun streamRequestIdFor(selectedScraperId: String?): String? {
        externalIds.tmdbId?.let { return it }
        externalIds.imdbId?.let { return it }
        // The raw content id is returned only when the selected scraper is this source's own
        // scraper; otherwise the result is null.
        return contentId.takeIf { selectedScraperId == source.scraperId }
    }
}
