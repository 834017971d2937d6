package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.SettingsUiStyle
import kotlin.coroutines.Continuation

/**
 * A settings store edit whose [kind] selects what is written: 0 to 6 a player setting under its key (LocalSetting),
 * 13 whether a focused poster's backdrop expands and 14 after how many seconds (ExtraLayoutPreferences), 16 the app
 * font and 17 the settings style (AppearancePreferences).
 */
class StoreUpdateLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            13 -> prefs[(second as ExtraLayoutPreferences).backdropExpandEnabledKey] = first as Boolean
            14 -> prefs[(first as ExtraLayoutPreferences).backdropExpandDelayKey] = second as Int
            16 -> prefs[(first as AppearancePreferences).fontKey] = (second as AppFont).name
            17 -> prefs[(first as AppearancePreferences).uiStyleKey] = (second as SettingsUiStyle).name
            else -> (second as LocalSetting<Any>).let { prefs[it.key] = it.value }
        }
    }
}
