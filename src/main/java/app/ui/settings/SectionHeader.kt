package app.ui.settings

import androidx.compose.runtime.Composer

/** A settings section's header (its title over its subtitle), in the form a restart lambda recomposes it (app.player.DispatchAction). */
object SectionHeader {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(changed: Int, defaults: Int, composer: Composer?, title: String, subtitle: String?, modifier: app.ui.modifier.Modifier?) =
        SettingsComponents.SettingsHeader(title, subtitle)
}
