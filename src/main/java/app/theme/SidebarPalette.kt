package app.theme

import androidx.compose.runtime.Composer
import app.design.tokens.AppTheme
import app.design.tokens.ColorScheme

/** The active colour scheme, as the sidebar reads it. */
object SidebarPalette {
    @JvmStatic
    fun current(composer: Composer): ColorScheme = AppTheme.colors(composer)
}
