package com.sysalin.tv.domain.model

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers the plugin titles that catalogs and searches listed, by preview id, so that a title
 * picked later can be traced back to its plugin; and which stream source was picked for it.
 */
object PluginContentRegistry {
    private val items = ConcurrentHashMap<String, PluginCatalogItem>()
    private val streamSources = ConcurrentHashMap<String, HomeStreamSourceSelection>()

    fun put(newItems: List<PluginCatalogItem>) {
        newItems.forEach { items[it.content.stableId()] = it }
    }

    fun getItem(id: String): PluginCatalogItem? = items[id]

    fun selectStreamSource(itemId: String, selection: HomeStreamSourceSelection) {
        streamSources[itemId] = selection
    }

    fun streamSourceFor(itemId: String): HomeStreamSourceSelection? = streamSources[itemId]
}
