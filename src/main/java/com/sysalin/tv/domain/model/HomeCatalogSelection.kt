/*
 * Decides whether plugin content is kept for a stream source, given the home stream selection and
 * the plugin's capabilities.
 */
package com.sysalin.tv.domain.model

fun PluginContentRef.forStreamSource(
    source: PluginSourceRef,
    selection: HomeStreamSelection,
    capabilities: PluginCapabilities
): PluginContentRef? = takeIf { this.source == source && selection.includes(source, capabilities) }

fun HomeStreamSelection.includes(
    source: PluginSourceRef,
    capabilities: PluginCapabilities
): Boolean {
    // A plugin without stream support is never included, even when the selection is All.
    if (!capabilities.supportsStreams) return false
    return this == HomeStreamSelection.All || (this as? HomeStreamSelection.Plugin)?.source == source
}
