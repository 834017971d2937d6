package com.sysalin.tv.domain.model

/** The chosen theme, with the custom colours that CUSTOM uses. */
data class ThemeSelection(
    val theme: AppTheme = AppTheme.WHITE,
    val customColors: CustomThemeColors = CustomThemeColors.Default,
)
