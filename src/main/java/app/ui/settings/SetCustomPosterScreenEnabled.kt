/*
 * A settings intent that turns the custom poster screen on or off for one catalog kind.
 */
package app.ui.settings

import app.catalog.CatalogKind

data class SetCustomPosterScreenEnabled(
    val screen: CatalogKind,
    val enabled: Boolean
) : SettingsIntent()
