package ui.compose

import com.sysalin.tv.domain.model.AppIconOption

/** The app icon picker's state: the launcher icon in use, and whether the last change failed. */
data class ButtonState(val selectedIcon: AppIconOption, val failed: Boolean = false)
