/*
 * Pairs a settings scope with those settings kept as a raw JSON object.
 */
package app.sync

import kotlinx.serialization.json.JsonObject

data class CachedSharedSettings(
    val scope: SettingsScope,
    val settingsJson: JsonObject,
)
