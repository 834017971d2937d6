package com.sysalin.tv.domain.model

/** One page of a plugin catalog; nextPageToken is the cursor the plugin gave for the next page. */
data class PluginCatalogPage(
    val items: List<PluginCatalogItem>,
    val nextPageToken: String? = null,
)
