package com.sysalin.tv.core.plugin.cloudstream

import com.sysalin.tv.domain.model.PluginSourceRef

/** One catalog or search request that an external provider plugin offers, under its provider name. */
data class ExternalCatalogRequest(
    val source: PluginSourceRef,
    val providerName: String,
)
