package app.theme

import app.design.tokens.ThemePalettes2
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/** Colours known from the theme alone, before its palette is provided (the profile's splash). */
object AppThemeColors {
    /** The theme's accent, as a packed colour; CUSTOM takes its default colours. */
    @JvmStatic
    fun splashColorOf(theme: AppTheme): Long = ThemePalettes2.forTheme(theme, CustomThemeColors.Default).secondary.value.toLong()
}
