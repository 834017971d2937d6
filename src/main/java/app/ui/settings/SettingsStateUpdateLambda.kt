/*
 * Applies one kind of settings value to the view model's uiState, with the mode fixed at
 * construction deciding how the untyped argument is read. Mode 0 takes a theme triple and always
 * writes a new copy; mode 1 and every other mode write a single field and leave the state
 * untouched when it already holds that value.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.ThemeSelection
import kotlinx.coroutines.flow.update

class SettingsStateUpdateLambda(
    private val viewModel: AppIconSetter,
    private val mode: Int
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // The Triple cast is unchecked, so only the Triple itself is verified here and a
                // wrong element type fails later, where that element is used.
                val (themeSelection, customAppThemeOptions, presetLibraries) =
                    arg as Triple<ThemeSelection, List<Nothing>, Boolean>
                viewModel.uiState.update { state ->
                    state.copy(
                        appTheme = themeSelection.theme ?: AppTheme.WHITE,
                        customThemeColors = themeSelection.customColors,
                        presetLibraries = presetLibraries,
                        customAppThemeOptions = customAppThemeOptions
                    )
                }
            }

            1 -> {
                val appFont = arg as AppFont
                // Returning the same state instance when the font is unchanged keeps update from
                // producing a new copy.
                viewModel.uiState.update { state ->
                    if (state.appFont == appFont) state else state.copy(appFont = appFont)
                }
            }

            else -> {
                // Any mode other than 0 and 1 lands here, so an unexpected mode is read as a
                // SettingsUiStyle.
                val settingsUiStyle = arg as SettingsUiStyle
                viewModel.uiState.update { state ->
                    if (state.settingsUiStyle == settingsUiStyle) {
                        state
                    } else {
                        state.copy(settingsUiStyle = settingsUiStyle)
                    }
                }
            }
        }
    }
}
