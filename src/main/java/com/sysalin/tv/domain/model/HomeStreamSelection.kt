/*
 * Stream filter: either every source, or one plugin source only.
 */
package com.sysalin.tv.domain.model

sealed interface HomeStreamSelection {
    data object All : HomeStreamSelection
    data class Plugin(val source: PluginSourceRef) : HomeStreamSelection
}
