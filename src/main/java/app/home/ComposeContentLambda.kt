package app.home

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.player.CustomHexColorCardContent
import app.ui.settings.CharCommitAction
import app.ui.settings.ClickDispatcher
import colors.Color2
import app.ui.settings.ScreenLayout
import app.ui.settings.SettingsComponents
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The custom theme dialog's content (ThemeDialogContent kind 3 shows it; [kind] 2): the solid switch ([gradient] false when
 * solid), the colours as swatches, the colours' editor, and for the slot being picked hex keys whose colour goes through ClickDispatcher to
 * [onChange]; [onDone] saves.
 */
class ComposeContentLambda(
    private val colors: CustomThemeColors,
    private val onChange: Function1<Any?, Any?>,
    private val onDone: Function0<Any?>,
    private val enabled: Boolean,
    private val gradient: app.state.k1_2<Boolean>,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val picking = remember { mutableStateOf<Int?>(null) }
        val hex = remember { mutableStateOf("") }
        SettingsComponents.ToggleRow(stringResource(R.string.custom_theme_solid_title), null, !gradient.value, { gradient.value = !it })
        // The colours as the first commit's swatches (app.ui.ActionBar kind 0), the first on the dialog's requester.
        val swatches = remember(colors) { colors.colors.map { app.ui.ColorSwatch(e2.g0_2.e(0xFF000000L or it.toLong())) } }
        val swatchFocus = remember { c2.a0_2() }
        val swatchFocused = remember { mutableStateOf<Any?>(false) }
        androidx.compose.foundation.lazy.LazyRow {
            addItems(swatches.size, null, app.ui.ActionBar(swatches, swatches, swatchFocus, swatchFocused as h1.k1_2<Any?>, swatchFocus, 0))
        }
        ScreenLayout.CustomColorsEditor(colors, enabled, onChange, onDone, { picking.value = it as Int }, composer as h1.o_2?, 0)
        val slot = picking.value ?: return Unit
        // Over the keys, the first commit's card of the colour entered (the slot's until a hex reads).
        androidx.compose.foundation.layout.Column { CustomHexColorCardContent(hex.value.toLongOrNull(16)?.toInt() ?: colors.colors[slot]) }
        // The hex keys: each appends its digit through the first commit's CharCommitAction (the picked slot beside it).
        for (c in "0123456789ABCDEF") {
            androidx.tv.material3.Button(onClick = CharCommitAction(c, hex, picking) as () -> Unit) { androidx.tv.material3.Text(c.toString()) }
        }
        // The field's buttons, labelled by the first commit's settings.SettingsComposableLambdas 5 to 8: clear, delete a digit, cancel, use the colour.
        val button = { label: Int, onClick: () -> Unit ->
            y5.i1_2.a(onClick, null, true, null, null, null, null, null, settings.SettingsComposableLambdas(label), composer as h1.o_2?, 0, 0, 0)
        }
        button(5) { hex.value = "" }
        button(6) { hex.value = hex.value.dropLast(1) }
        button(7) { picking.value = null; hex.value = "" }
        button(8) {
            val rgb = hex.value.toLongOrNull(16)
            if (rgb != null) ClickDispatcher(slot, { picking.value = null; hex.value = "" }, onChange).invoke(Color2(e2.g0_2.e(0xFF000000L or rgb)))
        }
        return Unit
    }
}
