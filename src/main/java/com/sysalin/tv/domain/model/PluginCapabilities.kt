package com.sysalin.tv.domain.model

/** What one plugin source offers. */
data class PluginCapabilities(
    val supportsCatalogs: Boolean = false,
    val supportsStreams: Boolean = false,
    val supportsSearch: Boolean = false,
)
