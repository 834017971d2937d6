package com.sysalin.tv.core.plugin.cloudstream

import com.elvarex.cloudstream3.MainAPI
import java.util.concurrent.ConcurrentHashMap

/** The providers that the loaded extensions registered, by the scraper id of their extension. */
class ExternalExtractorRegistry {
    private val providers = ConcurrentHashMap<String, List<MainAPI>>()

    fun register(scraperId: String, apis: List<MainAPI>) {
        providers[scraperId] = apis
    }

    fun unregister(scraperId: String) {
        providers.remove(scraperId)
    }

    fun providers(scraperId: String): List<MainAPI> = providers[scraperId].orEmpty()
}
