/*
 * Draws one settings tile in one of three layouts chosen by mode, working entirely through the
 * composer object passed as the second argument. Each layout runs only when a bit test on the
 * third argument passes. Each layout follows the same order: build a row modifier and policy, run
 * the h0, S, k or r0 sequence, write format, scope, key hash and modifiers under the x2.i_2 keys,
 * add children, then call p(true). Modes 0 and the default nest a weighted column inside the row,
 * so they end with two p(true) calls, while mode 1 places an icon and one text directly in the
 * row.
 */
package app.home

import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalPalette
import com.manitux.nuviotv.R
import kotlin.ranges.coerceAtMost
import kotlin.text.isBlank

// Content of the setting tiles, picked by mode:
// 0 - card row with title, optional subtitle and a check mark while selected,
// 1 - surface row with a status icon and one line of text,
// any other - card row with title, subtitle and a toggle bound to selected.
class TileContent(
    @JvmField val title: String?,
    @JvmField val mode: Int,
    @JvmField val subtitle: String?,
    @JvmField val selected: Boolean,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?) {
        when (mode) {
            0 -> {
                // Both casts are unchecked: composerObj must be an h1.o_2 that is also an h1.l0_2,
                // and changedObj must be an Int, so null or any other type throws here.
                val composer = composerObj as h1.o_2
                val seed = changedObj as Int
                val iconComposer = composer as h1.l0_2

                // The second argument is false only when bit 4 is set and bit 0 is clear. For
                // example, seed 16 gives 16 and 0x11 = 16, so false, while seed 17 gives 17, so
                // true.
                if (iconComposer.U(seed and 1, (seed and 0x11) != 16)) {
                    // baseModifier is reused below as the start of the check icon's size modifier,
                    // so it must stay the plain x1.n_2.b value.
                    val baseModifier = x1.n_2.b
                    val verticalArrangement = LayoutTokenDefaults.tokens
                    // The row modifier applies factor 1.0f to baseModifier, then adds cardPadding
                    // from the shared layout tokens.
                    val modifier = e0.b_2.u(
                        androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f),
                        verticalArrangement.cardPadding
                    )
                    val rFormat = e0.v1_2.a(
                        e0.i_2.a,
                        x1.b_2.k,
                        composer,
                        48
                    )
                    // Key hash, scope and modifiers are read before h0 and written after it, and
                    // this order is repeated for every node in the file.
                    val rCompositeKeyHash = iconComposer.T.hashCode()
                    val rCompositionScope = iconComposer.l()
                    val rModifiers = x1.a_2.c(composer, modifier)
                    val rFactory = x2.i_2.b
                    iconComposer.h0()
                    // Whichever of k or r0 runs, the same sequence of E writes follows.
                    if (iconComposer.S) {
                        iconComposer.k(rFactory)
                    } else {
                        iconComposer.r0()
                    }
                    // Writes go under keys f, e, g, h, d in that order. The inner column replaces
                    // the g and h writes with a single v1.w_2.v call that takes both keys.
                    h1.i_2.E(composer, rFormat, x2.i_2.f)
                    h1.i_2.E(composer, rCompositionScope, x2.i_2.e)
                    h1.i_2.E(composer, rCompositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, rModifiers, x2.i_2.d)

                    // With the constant 1f the guard never reaches the error call, and
                    // coerceAtMost leaves the value at 1f, so e0.c1 always receives 1f and true.
                    val weightModifierObj = run {
                        val targetFactor = 1f
                        if (!(targetFactor > 0.0)) {
                            f0.a_2.a("invalid weight; must be greater than zero")
                        }
                        e0.c1(targetFactor.coerceAtMost(Float.MAX_VALUE), true)
                    }
                    // The column is spaced by tokens.spacing and takes its modifiers from
                    // weightModifierObj, not from the row modifier.
                    val colFormat = e0.y_2.a(
                        e0.i_2.g(verticalArrangement.spacing),
                        x1.b_2.m,
                        composer,
                        0
                    )
                    val colCompositeKeyHash = iconComposer.T.hashCode()
                    val colCompositionScope = iconComposer.l()
                    val colModifiers = x1.a_2.c(composer, weightModifierObj)
                    iconComposer.h0()
                    if (iconComposer.S) {
                        iconComposer.k(rFactory)
                    } else {
                        iconComposer.r0()
                    }
                    h1.i_2.E(composer, colFormat, x2.i_2.f)
                    h1.i_2.E(composer, colCompositionScope, x2.i_2.e)
                    v1.w_2.v(
                        colCompositeKeyHash,
                        composer,
                        x2.i_2.g,
                        composer,
                        x2.i_2.h
                    )
                    h1.i_2.E(composer, colModifiers, x2.i_2.d)

                    // The title is tinted primary when selected and onSurface otherwise. Each
                    // branch has its own d0 constant, and the single p(false) below serves both.
                    val titleColor = if (selected) {
                        iconComposer.d0(969798457)
                        (iconComposer.j(LocalPalette) as ColorScheme).primary
                    } else {
                        iconComposer.d0(969799453)
                        (iconComposer.j(LocalPalette) as ColorScheme).onSurface
                    }
                    iconComposer.p(false)
                    // The title style is field j of the h2_2 read through y5.i2_2.a, and a null
                    // title is drawn as an empty string.
                    val titleStyle = (iconComposer.j(y5.i2_2.a) as y5.h2_2).j
                    y5.g2_2.b(
                        title.orEmpty(), null, titleColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        titleStyle, composer, 0, 3120, 55290
                    )

                    // The subtitle is skipped when it is null or blank, so "  " draws nothing. It
                    // is drawn in onSurfaceVariant with style l_2.
                    if (subtitle != null && !subtitle.isBlank()) {
                        iconComposer.d0(-727131)
                        y5.g2_2.b(
                            subtitle, null, (iconComposer.j(LocalPalette) as ColorScheme).onSurfaceVariant,
                            0L, null, null, 0L, null, 0L, 2, false, 2, 0, null,
                            (iconComposer.j(y5.i2_2.a) as y5.h2_2).l_2, composer, 0, 3120, 55290
                        )
                        iconComposer.p(false)
                    } else {
                        // The empty branch still pairs its d0 with a p(false), so both paths make
                        // the same number of calls.
                        iconComposer.d0(-421936)
                        run {
                            iconComposer.p(false)
                        }
                    }
                    // This p(true) pairs with the column's h0, so the check mark that follows
                    // lands in the row, after the column.
                    iconComposer.p(true)

                    if (selected) {
                        iconComposer.d0(-1111319053)
                        // The check icon uses the same painter source that mode 1 uses for its
                        // selected state, with the cd_selected string as its label and size 20
                        // taken from baseModifier.
                        val checkIcon = a.a_2.e0()
                        val selectedLabel = u6.g_2.L(R.string.cd_selected, composer)
                        val checkIconColor = (iconComposer.j(LocalPalette) as ColorScheme).primary
                        y5.n0_2.b(
                            checkIcon,
                            selectedLabel,
                            androidx.compose.foundation.layout.b_2.n(baseModifier, 20),
                            checkIconColor,
                            composer,
                            384,
                            0
                        )
                        run {
                            iconComposer.p(false)
                        }
                    } else {
                        iconComposer.d0(-1111052422)
                        run {
                            iconComposer.p(false)
                        }
                    }
                    // This final p(true) pairs with the row's h0, called before the row's S check.
                    run {
                        iconComposer.p(true)
                    }
                } else {
                    // X is the only call made when the bit test fails, so nothing else is drawn.
                    iconComposer.X()
                }
            }

            1 -> {
                val composer = composerObj as h1.o_2
                val stage1 = changedObj as Int
                val threePressModeInterface = composer as h1.l0_2

                if (threePressModeInterface.U(stage1 and 1, (stage1 and 0x11) != 16)) {
                    val verticalArrangementObj = LayoutTokenDefaults.tokens
                    val horizontal = verticalArrangementObj.horizontalPadding
                    val vertical = verticalArrangementObj.verticalPadding
                    // Row padding comes from horizontalPadding and verticalPadding, and
                    // verticalPadding also spaces the row's children.
                    val modifier = e0.b_2.v(x1.n_2.b, horizontal, vertical)
                    val rowFormat = e0.v1_2.a(
                        e0.i_2.g(vertical),
                        x1.b_2.k,
                        composer,
                        48
                    )
                    val sCompositeKeyHash = threePressModeInterface.T.hashCode()
                    val sCompositionScope = threePressModeInterface.l()
                    val sModifiers = x1.a_2.c(composer, modifier)
                    val sFactory = x2.i_2.b
                    threePressModeInterface.h0()
                    if (threePressModeInterface.S) {
                        threePressModeInterface.k(sFactory)
                    } else {
                        threePressModeInterface.r0()
                    }
                    h1.i_2.E(composer, rowFormat, x2.i_2.f)
                    h1.i_2.E(composer, sCompositionScope, x2.i_2.e)
                    h1.i_2.E(composer, sCompositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, sModifiers, x2.i_2.d)

                    // The icon switches between a.a_2.e0() when selected and c6.a_2.i() otherwise.
                    val iconPainter = if (selected) a.a_2.e0() else c6.a_2.i()
                    // One color, e2.z_2.d, serves both the icon and the text, so the text does not
                    // follow the palette.
                    val iconColor = e2.z_2.d
                    y5.n0_2.b(iconPainter, null, null, iconColor, composer, 3120, 4)

                    // The text falls back from title to subtitle to empty. For example, title null
                    // with subtitle "Auto" shows "Auto", and both null show "".
                    y5.g2_2.b(
                        title ?: subtitle ?: "", null, iconColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 384, 0, 131066
                    )
                    // A single p(true) is enough here because this layout has no nested column.
                    threePressModeInterface.p(true)
                } else {
                    threePressModeInterface.X()
                }
            }

            else -> {
                val composer = composerObj as h1.o_2
                val seed = changedObj as Int
                val mainComposer = composer as h1.l0_2

                if (mainComposer.U(seed and 1, (seed and 0x11) != 16)) {
                    val baseModifier = x1.n_2.b
                    val modifier = androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f)
                    // Row padding here is a fixed 20f rather than a token value.
                    val spacing = e0.b_2.u(modifier, 20f)
                    val rowFormat = e0.v1_2.a(
                        e0.i_2.g,
                        x1.b_2.k,
                        composer,
                        54
                    )
                    val cCompositeKeyHash = mainComposer.T.hashCode()
                    val cCompositionScope = mainComposer.l()
                    val cModifiers = x1.a_2.c(composer, spacing)
                    val cFactory = x2.i_2.b
                    mainComposer.h0()
                    if (mainComposer.S) {
                        mainComposer.k(cFactory)
                    } else {
                        mainComposer.r0()
                    }
                    h1.i_2.E(composer, rowFormat, x2.i_2.f)
                    h1.i_2.E(composer, cCompositionScope, x2.i_2.e)
                    h1.i_2.E(composer, cCompositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, cModifiers, x2.i_2.d)

                    // This weight follows the same trace as in mode 0: a constant 1f passes the
                    // check and stays 1f.
                    val weightPolicy = run {
                        val w = 1f
                        if (!(w > 0.0)) f0.a_2.a("invalid weight; must be greater than zero")
                        e0.c1(w.coerceAtMost(Float.MAX_VALUE), true)
                    }
                    // This column uses arrangement e0.i_2.c instead of spacing taken from the
                    // tokens.
                    val colFormat = e0.y_2.a(
                        e0.i_2.c,
                        x1.b_2.m,
                        composer,
                        0
                    )
                    val csCompositeKeyHash = mainComposer.T.hashCode()
                    val csCompositionScope = mainComposer.l()
                    val csModifiers = x1.a_2.c(composer, weightPolicy)
                    mainComposer.h0()
                    if (mainComposer.S) {
                        mainComposer.k(cFactory)
                    } else {
                        mainComposer.r0()
                    }
                    h1.i_2.E(composer, colFormat, x2.i_2.f)
                    h1.i_2.E(composer, csCompositionScope, x2.i_2.e)
                    v1.w_2.v(
                        csCompositeKeyHash,
                        composer,
                        x2.i_2.g,
                        composer,
                        x2.i_2.h,
                    )
                    h1.i_2.E(composer, csModifiers, x2.i_2.d)

                    // The title uses style h in onSurface, and a null title becomes "".
                    val headerStyle = (mainComposer.j(y5.i2_2.a) as y5.h2_2).h
                    val onSurface = (mainComposer.j(LocalPalette) as ColorScheme).onSurface
                    y5.g2_2.b(
                        title.orEmpty(), null, onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        headerStyle, composer, 0, 0, 65530
                    )
                    // lineSpacing from the tokens separates the title from the subtitle.
                    val vSpacer = LayoutTokenDefaults.tokens.lineSpacing
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(baseModifier, vSpacer))
                    // Unlike mode 0, the subtitle is always drawn here, so null or blank values
                    // still produce an empty text line.
                    val subtitleStyle = (mainComposer.j(y5.i2_2.a) as y5.h2_2).l_2
                    y5.g2_2.b(
                        subtitle.orEmpty(), null, (mainComposer.j(LocalPalette) as ColorScheme).onSurfaceVariant,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530
                    )
                    // This p(true) pairs with the column's h0, and the spacer and toggle that
                    // follow belong to the row.
                    mainComposer.p(true)
                    // A spacer sized from verticalPadding sits between the text column and the
                    // toggle.
                    e0.b_2.f(
                        composer,
                        androidx.compose.foundation.layout.b_2.q(baseModifier, LayoutTokenDefaults.tokens.verticalPadding),
                    )
                    val palette = mainComposer.j(LocalPalette) as ColorScheme
                    // The toggle colors are built from the palette's accent, the accent passed
                    // with 0.3f to e2.z_2.b, onSurfaceVariant and surface.
                    val progressColors = y5.c0_2.a(
                        palette.accent,
                        e2.z_2.b(palette.accent, 0.3f),
                        palette.onSurfaceVariant,
                        palette.surface,
                        composer,
                        65484
                    )
                    // The toggle's state comes directly from selected, so it reflects the
                    // constructor value and never changes on its own.
                    y5.w1_2.a(selected, null, false, progressColors, composer, 48, 92)
                    // The last p(true) pairs with the row's h0.
                    mainComposer.p(true)
                } else {
                    mainComposer.X()
                }
            }
        }
    }
}
