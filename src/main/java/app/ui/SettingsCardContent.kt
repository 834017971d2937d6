/*
 * Draws one of four settings-card pieces, chosen by variant. Variant 0 is a title whose color
 * depends on checked and highlighted. Variant 1 is a SettingsItem row with a toggle built once.
 * Variant 2 is a caption with a derived style. Any other value emits a box node around a one-line
 * label. Each branch runs only when U allows and otherwise calls X.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeColors
import app.design.tokens.ThemeProvider
import app.text.StringEncoder
import app.ui.settings.SettingsComponents
import app.ui.settings.StateFlagSetter
import com.manitux.nuviotv.R

/**
 * checkedState is read as Boolean in variants 0, 2 and the last one, so it must hold a non-null
 * Boolean there. Variant 1 instead casts it to app.state.MutableState.
 */
class SettingsCardContent(
    val title: String,
    val highlighted: Boolean,
    val checkedState: h1.k1_2<Any?>,
    val variant: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Takes highlighted before title and forwards both unchanged, so either order builds the same
     * object.
     */
    constructor(highlighted: Boolean, title: String, checkedState: h1.k1_2<Any?>, variant: Int) :
        this(title, highlighted, checkedState, variant)

    override fun invoke(cardScope: Any?, composer: Any?, changed: Any?): Any? {
        val composerRef = composer as h1.o_2
        val flags = changed as Int
        val composerImpl = composerRef as h1.l0_2
        // Only 0, 1 and 2 are matched; any other value, such as 3 or -1, takes the box branch.
        when (variant) {
            0 -> {
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val titleMedium = (composerImpl.j(y5.i2_2.a) as y5.h2_2).g
                    val color: Long
                    // checked wins over highlighted. Both true gives the plain palette color,
                    // highlighted alone passes 0.92f to e2.z_2.b, and neither passes 0.55f. Each
                    // branch pairs its own d0 constant with a p(false).
                    if (checkedState.value as Boolean) {
                        composerImpl.d0(1540890174)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color
                        composerImpl.p(false)
                    } else if (highlighted) {
                        composerImpl.d0(1540892422)
                        color = e2.z_2.b((composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color, 0.92f)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1540894790)
                        color = e2.z_2.b((composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color, 0.55f)
                        composerImpl.p(false)
                    }
                    // The same gap value is passed as both spacing arguments.
                    val gap = LayoutTokenDefaults.tokens.gap
                    val modifier = e0.b_2.v(x1.n_2.b, gap, gap)
                    y5.g2_2.b(
                        title, modifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleMedium,
                        composerRef, 0, 0, 65528
                    )
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val rowTitle = u6.g_2.L(R.string.dv7_libdovi_mode_row_title, composerRef)
                    val caption = u6.g_2.L(R.string.dv7_libdovi_mode_caption, composerRef)
                    var onToggle = composerImpl.R()
                    // Only the empty marker is checked, with no change check. The StateFlagSetter
                    // built on first run keeps the checkedState it captured then, even if a later
                    // call passes a different one.
                    if (onToggle === h1.n_2.a) {
                        // The cast throws if checkedState is not an app.state.MutableState.
                        onToggle = StateFlagSetter(29, checkedState as app.state.MutableState<*>)
                        composerImpl.o0(onToggle)
                    }
                    // The resource strings come first and title third, so title is not the row
                    // heading here.
                    SettingsComponents.SettingsItem(
                        rowTitle, caption, title, onToggle as Function0<*>, null, null, highlighted, null, null, 0L,
                        null, null, null, null, null, null, null, 0.0f, 0L, null, composerRef, 3072, 0, 1048496
                    )
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val captionStyle = (composerImpl.j(y5.i2_2.a) as y5.h2_2).n
                    val text = title
                    // The caption style is copied from captionStyle with the result of
                    // StringEncoder.encode(title) as one argument; the other values are left at
                    // their defaults.
                    val style = i3.r0_2.a(
                        captionStyle, 0L, 0L, null, null, 0L, 0L, null, 0, StringEncoder.encode(text), 0L, null,
                        null, 16711679
                    )
                    val color: Long
                    // Uses secondary only when the card is neither highlighted nor checked. For
                    // example, highlighted false and checked true gives the palette color.
                    if (!highlighted && !(checkedState.value as Boolean)) {
                        composerImpl.d0(-1831953765)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).secondary
                    } else {
                        composerImpl.d0(-1831954887)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color
                    }
                    // Unlike variant 0, one p(false) after the if closes both d0 branches.
                    composerImpl.p(false)
                    val wideGap = LayoutTokenDefaults.tokens.wideGap
                    y5.g2_2.b(
                        text, e0.b_2.v(x1.n_2.b, wideGap, 10f), color, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, style, composerRef, 0, 0, 65528
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The modifier is built by nesting calls on x1.n_2.b, with the fill argument
                    // 1.0f applied innermost.
                    val modifier = e0.b_2.w(
                        androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f), 54f, 0.0f, 2
                        ),
                        18f, 0.0f, 2
                    )
                    // Emits a box layout node holding the label.
                    val measurePolicy = e0.q_2.d(x1.b_2.e, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composerRef, modifier)
                    val factory = x2.i_2.b
                    // When S is true the node is created via k with the factory, otherwise r0 is
                    // called. Four E calls and one y call then set the measure policy, locals,
                    // hash and modifier. The label is emitted between this setup and the closing
                    // p(true).
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composerRef, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composerRef, localMap, x2.i_2.e)
                    h1.i_2.E(composerRef, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composerRef, x2.i_2.h)
                    h1.i_2.E(composerRef, materialized, x2.i_2.d)
                    val bodyStyle = (composerImpl.j(y5.i2_2.a) as y5.h2_2).j
                    val checked = checkedState.value as Boolean
                    val isHighlighted = highlighted
                    val color: Long
                    // Checked and highlighted both give the palette color; only when neither holds
                    // does the label use secondary.
                    if (checked) {
                        composerImpl.d0(363458289)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color
                        composerImpl.p(false)
                    } else if (isHighlighted) {
                        composerImpl.d0(363460273)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).color
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(363462131)
                        color = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).secondary
                        composerImpl.p(false)
                    }
                    // Highlighting also switches the font weight between m3.s_2.o and m3.s_2.n, so
                    // it changes the label even when checked already set the color.
                    val fontWeight = if (isHighlighted) m3.s_2.o else m3.s_2.n
                    y5.g2_2.b(
                        title, null, color, 0L, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, bodyStyle,
                        composerRef, 0, 3120, 55258
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
        // Every variant, skipped or drawn, returns Unit.
        return Unit
    }
}
