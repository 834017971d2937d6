/*
 * Optional source and repository id, with a flag restricting addon sources.
 */
package com.sysalin.tv.domain.model

data class HomeStreamSourceSelection(
    val source: PluginSourceRef? = null,
    val repositoryId: String? = null,
    val restrictAddonSources: Boolean = false
)
