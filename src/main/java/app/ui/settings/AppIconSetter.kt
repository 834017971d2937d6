package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the appearance settings show: the active profile's theme, font and settings style. */
data class AppearanceUiState(
    val appTheme: AppTheme = AppTheme.WHITE,
    val customThemeColors: CustomThemeColors = CustomThemeColors.Default,
    val presetLibraries: Boolean = false,
    val customAppThemeOptions: List<Nothing> = emptyList(),
    val appFont: AppFont = AppFont.INTER,
    val settingsUiStyle: SettingsUiStyle = SettingsUiStyle.CLASSIC,
    val amoledMode: Boolean = false,
) {
    /** The themes that the appearance list offers (SimklCollector variant 5). */
    val entries: List<AppTheme> get() = AppTheme.entries
}

/** The appearance settings' state under the name SimklCollector variant 5 reads. */
typealias AppearanceSettings = AppearanceUiState

/** The appearance settings' view model: follows the profile's appearance store and writes the choices to it. */
class AppIconSetter(val preferences: AppearancePreferences) : ViewModel() {
    val uiState = MutableStateFlow(AppearanceUiState())

    /** The launcher icon that the appearance section's picker sets. */
    val iconManager = AppIconManager(preferences.context)

    init {
        viewModelScope.launch {
            preferences.themeSelection.map { Triple(it, emptyList<Nothing>(), false) }.collectLatest(SettingsStateUpdateLambda(this@AppIconSetter, 0))
        }
        viewModelScope.launch { preferences.font.collectLatest(SettingsStateUpdateLambda(this@AppIconSetter, 1)) }
        viewModelScope.launch { preferences.uiStyle.collectLatest(SettingsStateUpdateLambda(this@AppIconSetter, 2)) }
        viewModelScope.launch { preferences.amoled.collectLatest { amoled -> uiState.update { it.copy(amoledMode = amoled) } } }
    }

    fun setCustomColors(colors: CustomThemeColors) {
        viewModelScope.launch { preferences.setCustomColors(colors) }
    }

    fun onEvent(event: Any) {
        viewModelScope.launch {
            when (event) {
                is ThemeChangedEvent -> preferences.setTheme(event.theme)
                // The first commit's TaggedSuspendLambda writes the font (27) and the settings style (28).
                is SelectFont -> TaggedSuspendLambda(27, this@AppIconSetter, event.font).invoke(null)
                is SelectSettingsUiStyle -> TaggedSuspendLambda(28, this@AppIconSetter, event.style).invoke(null)
                is settings.ToggleAmoledMode -> preferences.setAmoled(event.enabled)
            }
        }
    }
}

/** The appearance settings' view model under the name that the settings' edits (TaggedSuspendLambda 27, 28) cast to. */
typealias AppearanceViewModel = AppIconSetter
