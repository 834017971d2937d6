package com.sysalin.tv.domain.model

/** The catalog picked on the home screen: an addon's catalog, or a plugin's. */
sealed interface HomeCatalogSelection {
    data class Addon(val addonId: String, val catalogId: String, val type: String) : HomeCatalogSelection
    data class Plugin(val source: PluginSourceRef, val catalogId: String) : HomeCatalogSelection
}
