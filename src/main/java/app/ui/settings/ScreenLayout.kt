package app.ui.settings

import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CustomThemeColors

/** The custom theme's colour editors, in the form their restart blocks call them. */
object ScreenLayout {
    /** The custom colours as the rows show them: #RRGGBB each (the first alone when solid). */
    @JvmStatic
    fun hexOf(colors: CustomThemeColors): String =
        colors.colors.take(if (colors.isSolid) 1 else colors.colors.size).joinToString(" ") { "#%06X".format(it and 0xFFFFFF) }

    /**
     * The custom theme's editor (app.home.ThemeDialogContent kind 4, its restart block): a row per colour slot, whose click
     * hands the slot to [onPickSlot] (the colour picker), and the save row that runs [onDone]. [onChange] is the picker's.
     */
    @JvmStatic
    fun CustomColorsEditor(colors: CustomThemeColors, enabled: Boolean, onChange: Function1<Any?, Any?>, onDone: Function0<Any?>,
                           onPickSlot: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.home.ThemeDialogContent(colors, enabled, onChange, onDone, onPickSlot, changed)) {
            for (slot in 0 until if (colors.isSolid) 1 else colors.colors.size) {
                SettingsRow("#%06X".format(colors.colors[slot] and 0xFFFFFF), null, enabled = enabled) { onPickSlot(slot) }
            }
            // Save is the first commit's button (app.profile.ui.SettingsLambda kind 17 is its label).
            y5.i1_2.a({ onDone() }, null, true, null, null, null, null, null, app.profile.ui.SettingsLambda(17), composer, 0, 0, 0)
        }

    /** The custom theme's row in the theme settings (app.home.ScreenActionDispatcher kind 5): its colours; a click runs [onEdit]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ThemeColorsEditor(colors: CustomThemeColors, enabled: Boolean, onColorsChange: Function1<Any?, Any?>, onEdit: Function0<Any?>,
                          composer: h1.o_2?, changed: Int) =
        SettingsRow(stringResource(R.string.custom_theme_title), hexOf(colors), enabled = enabled) { onEdit() }
}
