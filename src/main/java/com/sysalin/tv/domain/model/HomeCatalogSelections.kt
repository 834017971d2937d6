/*
 * Holds the home screen's catalog choice and stream filter; each update returns a copy, and
 * choosing a catalog also resets the stream filter.
 */
package com.sysalin.tv.domain.model

data class HomeCatalogSelections(
    val catalog: HomeCatalogSelection? = null,
    val streams: HomeStreamSelection = HomeStreamSelection.All
) {
    fun selectCatalog(
        catalog: HomeCatalogSelection,
        availableStreamSources: Set<PluginSourceRef>
    ): HomeCatalogSelections =
        copy(
            catalog = catalog,
            streams = when (catalog) {
                is HomeCatalogSelection.Plugin -> {
                    // Streams narrow to the catalog's source only if that source is available;
                    // otherwise they fall back to All.
                    if (availableStreamSources.contains(catalog.source)) {
                        HomeStreamSelection.Plugin(catalog.source)
                    } else {
                        HomeStreamSelection.All
                    }
                }
                else -> HomeStreamSelection.All
            }
        )

    fun selectStreams(streams: HomeStreamSelection): HomeCatalogSelections =
        copy(streams = streams)

}
