/*
 * Handles a selection-dialog request by posting a notice through PluginUserMessageBus, so no list
 * is ever shown. The name text is split into the notice's title and message. When the notice's
 * callback fires, it runs dismissCallback and then reports the preselected index.
 */
package com.elvarex.cloudstream3.utils

import android.app.Activity

import com.sysalin.tv.core.plugin.PluginUserMessageBus

object SingleSelectionHelper {
    // Splits "title\n\nmessage" into its title (null when absent or blank) and message
    private fun toNotice(text: String): Pair<String?, String> {
        val normalized = text.removeSuffix("!").trim()
        val separator = normalized.indexOf("\n\n")
        if (separator < 0) {
            return null to normalized
        }

        val title = normalized.substring(0, separator).trim().ifBlank { null }
        return title to normalized.substring(separator + 2).trim()
    }

    fun showDialog(
        activity: Activity,
        items: List<String>,
        selectedIndex: Int,
        name: String,
        @Suppress("UNUSED_PARAMETER") showApply: Boolean,
        dismissCallback: () -> Unit,
        callback: (Int) -> Unit,
    ) {
        val (title, message) = toNotice(name)
        PluginUserMessageBus.show("Cloudstream", message, title) {
            dismissCallback()
            // An empty list makes lastIndex -1, which is raised to 0 so coerceIn gets a valid
            // range; index 5 with 3 items yields 2.
            callback(selectedIndex.coerceIn(0, items.lastIndex.coerceAtLeast(0)))
        }
    }
}
