/*
 * Draws one option of a playback speed list: a padded row with a text label for [speed] and, only
 * when [selected], a check icon after it. At exactly 1.0f the label is a string resource; any
 * other speed shows the number with an "x" suffix. Text and icon colors come from the palette
 * provided through ThemeProvider.LocalPalette.
 */
package app.player

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.design.tokens.AppColors
import com.manitux.nuviotv.R
import kotlin.Unit

/** Card content of a playback speed option: the speed label and, when selected, a check icon. */
class PlaybackSpeedCardContent(
    val speed: Float,
    val selected: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as e0.b0
        val composer = composerArg as h1.o_2
        val changed = changedArg as Int
        val impl = composer as h1.l0_2
        // The second argument is true unless the 0x11 bits of changed equal exactly 16. For
        // example, changed 0x10 gives false, while 0x11 gives 17 and 0x00 gives 0, both true. When
        // this call returns false, the else branch at the end runs instead of building the row.
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = x1.n_2.b
            val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
            val dimens = LayoutTokenDefaults.tokens
            val padded = e0.b_2.u(fillWidth, dimens.cardPadding)
            val measurePolicy = e0.v1_2.a(e0.i_2.g, x1.b_2.k, composer, 54)
            val compositeKeyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = x1.a_2.c(composer, padded)
            val nodeFactory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f)
            h1.i_2.E(composer, localMap, x2.i_2.e)
            h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            val label: String
            // This is an exact float comparison, so only 1.0f gets the resource text. 1.5f shows
            // "1.5x" and 2.0f shows "2.0x", since Kotlin prints a whole-number Float with one
            // decimal.
            if (speed == 1.0f) {
                label = v1.w_2.l(impl, 777326180, R.string.player_speed_normal, composer, false)
            } else {
                impl.d0(777327747)
                impl.p(false)
                label = "${speed}x"
            }
            val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).j
            val textColor: Long
            // Selected and unselected options differ here only in text color; the check icon below
            // is the other visible difference.
            if (selected) {
                impl.d0(777331935)
                textColor = (impl.j(ThemeProvider.LocalPalette) as AppColors).selectedContent
            } else {
                impl.d0(777332931)
                textColor = (impl.j(ThemeProvider.LocalPalette) as AppColors).unselectedContent
            }
            impl.p(false)
            y5.g2_2.b(label, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
            if (selected) {
                impl.d0(-1672402127)
                val checkIcon = a.a_2.e0()
                val description = u6.g_2.L(R.string.cd_selected, composer)
                val tint = (impl.j(ThemeProvider.LocalPalette) as AppColors).selectedIcon
                y5.n0_2.b(checkIcon, description, androidx.compose.foundation.layout.b_2.n(modifier, dimens.iconSize), tint, composer, 0, 0)
                impl.p(false)
            } else {
                // The unselected path makes the same pair of calls with its own key, so both
                // branches make matching calls even though this one draws nothing.
                impl.d0(-1672118198)
                impl.p(false)
            }
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }
}
