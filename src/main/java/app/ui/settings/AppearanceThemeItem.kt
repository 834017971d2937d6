package app.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.library.ui.ThemeSelectAction
import com.sysalin.tv.domain.model.AppTheme

/**
 * The appearance list's item (SimklCollector variant 5): the theme at the index as the first commit's theme card
 * (DialogHelpers.ThemeOption, marked when it is the [settings]' theme), picked through the first commit's
 * ThemeSelectAction (Custom opens its editor through [eighth] and [fifth]); the pick is kept in [selected].
 */
class RowItemContent2(
    private val entries: List<AppTheme>,
    private val selected: h1.k1_2<*>,
    private val viewModel: AppIconSetter,
    private val firstFocus: c2.a0_2,
    private val middleFocus: c2.a0_2,
    private val lastFocus: c2.a0_2,
    private val settings: h1.k1_2<*>,
    private val eighth: h1.k1_2<*>,
    private val fifth: h1.k1_2<*>,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val theme = entries[index]
        val state = settings.value as AppearanceSettings
        DialogHelpers.ThemeOption(theme, state.customThemeColors, theme == state.appTheme, {
            ThemeSelectAction(theme, viewModel, eighth as MutableState<Boolean?>, fifth as MutableState<Boolean?>)()
            (selected as h1.k1_2<Any?>).value = theme
        }, if (index == 0) Modifier.focusRequester(firstFocus) else Modifier, composer, 0)
    }
}
