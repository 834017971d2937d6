package com.sysalin.tv.data.remote.supabase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The profile backgrounds' catalog from the account backend, with their images downloaded.
 * Stands in for that sign-in service (README): a signed-out client gets no catalog, so catalog
 * selections show no image and only custom backgrounds (by url) show.
 */
class ProfileBackgroundRepository {
    private val items = MutableStateFlow<List<ProfileBackgroundCatalogItem>>(emptyList())
    val catalog: StateFlow<List<ProfileBackgroundCatalogItem>> = items

    /** Loads the selected background's image ahead of time: nothing to load without the catalog. */
    fun loadSelectedAndPreload(backgroundId: String) {}

    /** Loads the catalog while the picker is open: a signed-out client gets none. */
    fun ensureLoaded() {}

    /** Drops the loaded catalog once the picker closes. */
    fun invalidateCache() {
        items.value = emptyList()
    }
}
