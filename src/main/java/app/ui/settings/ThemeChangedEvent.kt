package app.ui.settings

import com.sysalin.tv.domain.model.AppTheme

/** The theme picker's choice, handed to the appearance view model's onEvent. */
data class ThemeChangedEvent(val theme: AppTheme) : DialogHelpers()
