/*
 * A settings event carrying a single chosen SettingsUiStyle value.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.SettingsUiStyle

data class SelectSettingsUiStyle(
    val style: SettingsUiStyle,
) : SettingsEvent()
