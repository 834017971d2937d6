package com.sysalin.tv.domain.model

/**
 * One catalog as a row of titles: which addon and catalog it comes from, the items loaded so far
 * and how further pages are asked for (by skip, or by a plugin's page token).
 */
data class CatalogRow(
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val type: ContentType,
    val apiType: String = type.toApiString(),
    val items: List<MetaPreview>,
    val isPlaceholder: Boolean = false,
    val isLoading: Boolean = false,
    val currentSkip: Int = 0,
    val hasMore: Boolean = false,
    val skipStep: Int = DEFAULT_SKIP_STEP,
    val supportsSkip: Boolean = false,
    val isLoadingMore: Boolean = false,
    val extraArgs: Map<String, String> = emptyMap(),
    val pluginSource: PluginSourceRef? = null,
    val pluginNextPageToken: String? = null,
) {
    companion object {
        /** Addons that give no page size page by 100 items. */
        const val DEFAULT_SKIP_STEP = 100
    }
}
