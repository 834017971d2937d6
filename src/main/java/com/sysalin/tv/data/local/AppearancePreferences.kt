/*
 * Keeps each profile's appearance settings (theme, font, settings style, custom colours, AMOLED
 * mode) in that profile's "appearance_settings" store. Reads follow the active profile: the
 * preferences flow switches to the new profile's store whenever activeProfileId changes, and each
 * setting maps a missing or unknown value to its default and emits only on change. Writes go
 * through dataStoreOf to the store of the profile active at the moment of the call.
 */
package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.ThemeSelection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import profile.ProfileManager

/** The appearance settings of each profile ("appearance_settings"): theme, font and settings style. */
class AppearancePreferences(
    private val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val context get() = factory.context
    val themeKey = stringPreferencesKey("app_theme")
    val fontKey = stringPreferencesKey("app_font")
    val uiStyleKey = stringPreferencesKey("settings_ui_style")
    val customColorsKey = stringPreferencesKey("custom_theme_colors")
    val customSolidKey = booleanPreferencesKey("custom_theme_solid")
    val amoledKey = booleanPreferencesKey("amoled_mode")

    /**
     * flatMapLatest drops the previous profile's store subscription on a profile switch, so
     * readers don't keep seeing the old profile's values.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val preferences: Flow<Preferences> =
        profileManager.activeProfileId.flatMapLatest { factory.dataStore(it, STORE_NAME).data }

    /**
     * A missing or unrecognised theme name gives WHITE; the custom colours are read even when the
     * theme is not CUSTOM.
     */
    val themeSelection: Flow<ThemeSelection> =
        preferences.map { ThemeSelection(enumOf(it[themeKey], AppTheme.WHITE), customColorsOf(it)) }.distinctUntilChanged()
    val font: Flow<AppFont> = preferences.map { enumOf(it[fontKey], AppFont.INTER) }.distinctUntilChanged()
    val uiStyle: Flow<SettingsUiStyle> =
        preferences.map { enumOf(it[uiStyleKey], SettingsUiStyle.CLASSIC) }.distinctUntilChanged()

    /**
     * An unset flag reads as false.
     */
    val amoled: Flow<Boolean> = preferences.map { it[amoledKey] ?: false }.distinctUntilChanged()

    /**
     * PreferenceEditBlock kind 18 writes only the theme name under themeKey, leaving any saved
     * custom colours in place.
     */
    suspend fun setTheme(theme: AppTheme) = dataStoreOf(this).edit(PreferenceEditBlock(18, this, theme, null))

    suspend fun setAmoled(enabled: Boolean) = dataStoreOf(this).edit { it[amoledKey] = enabled }

    /** Keeps the custom theme's colours (the custom theme dialog's) and makes CUSTOM the theme. */
    suspend fun setCustomColors(colors: CustomThemeColors) = dataStoreOf(this).edit {
        // Colours are kept as comma-separated integers, e.g. [1, 2, 3] becomes "1,2,3", which
        // customColorsOf splits back.
        it[customColorsKey] = colors.colors.joinToString(",")
        it[customSolidKey] = colors.isSolid
        // Setting the theme in the same edit makes the colours and the CUSTOM theme land in one
        // DataStore transaction.
        it[themeKey] = AppTheme.CUSTOM.name
    }

    /**
     * Example: "1,2" with no solid flag gives CustomThemeColors([1, 2], false); with no colours
     * saved, Default.
     */
    private fun customColorsOf(preferences: Preferences): CustomThemeColors =
        preferences[customColorsKey]?.split(',')?.map { it.toInt() }?.let { CustomThemeColors(it, preferences[customSolidKey] ?: false) }
            ?: CustomThemeColors.Default

    /**
     * Matches the exact, case-sensitive enum name; null gives the default.
     */
    private inline fun <reified E : Enum<E>> enumOf(name: String?, default: E): E =
        enumValues<E>().firstOrNull { it.name == name } ?: default

    companion object {
        /**
         * Reads and writes both open the store by this name, so the two must stay the same.
         */
        const val STORE_NAME = "appearance_settings"

        /** The store of the profile active now. */
        fun dataStoreOf(preferences: AppearancePreferences): DataStore<Preferences> =
            preferences.factory.dataStore(preferences.profileManager.activeProfileId.value, STORE_NAME)

        /** The same store under the name that app.ui.SuspendTask's theme edit uses (as ThemePreferences). */
        fun dataStore(preferences: AppearancePreferences) = dataStoreOf(preferences)
    }
}

/** The appearance store under the name that app.ui.SuspendTask imports. */
typealias ThemePreferences = AppearancePreferences

/** A preferences edit of the appearance store [store] (app.ui.SuspendTask kind 12, setTheme): kind 18 makes [value] the theme. */
class PreferenceEditBlock(private val kind: Int, private val store: AppearancePreferences, private val value: AppTheme, completion: Any?) :
    suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        // Stores the enum name, which enumOf in themeSelection matches back.
        prefs[store.themeKey] = value.name
    }
}
