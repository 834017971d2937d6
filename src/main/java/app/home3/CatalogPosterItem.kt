/*
 * Draws a placeholder poster card with the style's width and corner radius, followed by a spacer
 * whose height comes from typography values. Kind 0, which CatalogGridContent uses for its loading
 * entry, remembers its shape and can size the card for landscape posters by fraction and aspect
 * ratio. Every other kind rebuilds the shape on each run and always uses the style width with a
 * computed height. Both branches follow the same sequence of composer calls and create their click
 * and focus callbacks once.
 */
package app.home3

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.collections.EditorLambdas
import app.home.PosterCardContent
import app.design.tokens.AppColors
import app.ui.callbacks.ClickCallbacks
import app.ui.callbacks.FocusCallbacks
import app.ui5.CardDepthLocals
import app.ui5.PosterCardStyle
import app.ui5.PosterLayoutLocals
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.PosterShape
import app.state.l0_2
import app.state.o_2
import app.ui.modifier.q_2
import ui.compose.h2_2
import ui.compose.i1_2
import ui.compose.i2_2

/**
 * Placeholder poster card for catalog grids; [kind] selects the layout.
 */
class CatalogPosterItem(
    val posterStyle: PosterCardStyle,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = kind
        // empty is compared by identity with each impl.R() result. A match means nothing is stored
        // yet, so a new value is built and stored with impl.o0.
        val empty = h1.n_2.a
        val start = x1.b_2.m
        val base = x1.n_2.b
        val style = posterStyle
        when (kind) {
            0 -> {
                val cornerRadius = style.cornerRadius
                val composer = p2 as o_2
                val changed = p3 as Int
                // render is false only when bit 0x10 of changed is set and bit 0x01 is clear:
                // changed 16 gives false, while 17 and 0 give true.
                val render = (changed and 0x11) != 16
                val impl = composer as l0_2
                // When this check fails, the whole body is skipped and only impl.X() runs.
                if (impl.U(changed and 1, render)) {
                    val width = style.width
                    // The card shape is remembered and rebuilt when the corner radius changes.
                    val radiusChanged = impl.c(cornerRadius)
                    var shapeSlot = impl.R()
                    if (radiusChanged || shapeSlot === empty) {
                        shapeSlot = l0.g_2.b(cornerRadius)
                        impl.o0(shapeSlot)
                    }
                    val shape = shapeSlot as l0.f_2
                    val depthStyle = impl.j(CardDepthLocals.LocalCardDepthStyle) as CardDepthStyle
                    val landscape = impl.j(PosterLayoutLocals.LocalLandscapePosters) as Boolean
                    // LocalLandscapePosters decides both this modifier and the card modifier
                    // below, so the card and the outer modifier follow the same width rule.
                    val columnModifier: q_2 = if (landscape) androidx.compose.foundation.layout.b_2.f(base, 1.0f)
                    else androidx.compose.foundation.layout.b_2.q(base, width)
                    val measurePolicy = e0.y_2.a(e0.i_2.c, start, composer, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = x1.a_2.c(composer, columnModifier)
                    val factory = x2.i_2.b
                    // impl.h0() begins a sequence that ends with impl.p(true) after the spacer.
                    // Inside it, impl.k(factory) runs when impl.S is true, and impl.r0() runs
                    // otherwise.
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, keyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // Unlike the shape, the click and focus callbacks are not keyed on any input.
                    // They are created on the first run, and the same instances are reused
                    // afterwards.
                    var clickSlot = impl.R()
                    if (clickSlot === empty) {
                        clickSlot = ClickCallbacks(8)
                        impl.o0(clickSlot)
                    }
                    val onClick = clickSlot as Function0<*>
                    val posterModifier: q_2 = if (landscape)
                        // Landscape cards take their height from PosterShape.LANDSCAPE's aspect
                        // ratio through e0.b_2.j. Portrait cards use the style height directly.
                        e0.b_2.j(
                            androidx.compose.foundation.layout.b_2.f(base, 1.0f),
                            PosterShape.LANDSCAPE.aspectRatio()
                        )
                    else androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.q(base, width), style.height
                    )
                    var focusSlot = impl.R()
                    if (focusSlot === empty) {
                        focusSlot = FocusCallbacks(5)
                        impl.o0(focusSlot)
                    }
                    val cardModifier = posterModifier.d(c2.d_2.b(base, focusSlot as Function1<*, *>))
                    val defaultCardShape = y5.n_2.a
                    val cardShape = y5.n_2.e(shape, 6)
                    val colorsLocal = ThemeProvider.LocalPalette
                    // The same cardSurface color from LocalPalette is given as both color
                    // arguments. The card body is a PosterCardContent built from the remembered
                    // shape and the current depth style.
                    i1_2.c(
                        onClick, cardModifier, null, cardShape,
                        y5.n_2.b(
                            (impl.j(colorsLocal) as AppColors).cardSurface,
                            (impl.j(colorsLocal) as AppColors).cardSurface, composer, 0, 58
                        ), null, null, null,
                        null, r1.x_2.d(-189897922, PosterCardContent(shape, depthStyle, 2), composer), composer,
                        805306374, 484
                    )
                    // The trailing spacer is offset by the cardGap token, and its height comes
                    // from a single typography value. The other kind adds a second value to it.
                    e0.b_2.f(
                        composer,
                        androidx.compose.foundation.layout.b_2.h(
                            e0.b_2.y(
                                if (landscape) androidx.compose.foundation.layout.b_2.f(base, 1.0f)
                                else androidx.compose.foundation.layout.b_2.q(base, width),
                                0.0f, LayoutTokenDefaults.tokens.cardGap, 0.0f, 0.0f, 13
                            ),
                            u3.p_2.d((impl.j(i2_2.a) as h2_2).h.b.c)
                        )
                    )
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            else -> {
                val composer = p2 as o_2
                val changed = p3 as Int
                val render = (changed and 0x11) != 16
                val changedBit = changed and 1
                val impl = composer as l0_2
                if (impl.U(changedBit, render)) {
                    val cornerRadius = style.cornerRadius
                    val width = style.width
                    // The shape is built on every run here, with no remembered slot, so a change
                    // of corner radius needs no separate check.
                    val shape = l0.g_2.b(cornerRadius)
                    val depthStyle = impl.j(CardDepthLocals.LocalCardDepthStyle) as CardDepthStyle
                    // The card height is computed here rather than read from the style. Portrait
                    // is 1.5 times the width, so width 120 gives 180. Landscape divides the width
                    // by the landscape aspect ratio, so with a ratio of 2 the same width would
                    // give 60.
                    val posterHeight = if (impl.j(PosterLayoutLocals.LocalLandscapePosters) as Boolean)
                        width / PosterShape.LANDSCAPE.aspectRatio()
                    else 1.5f * width
                    // This branch never sizes by fraction: the outer modifier always uses the
                    // style width, whatever the landscape setting.
                    val columnModifier = androidx.compose.foundation.layout.b_2.q(base, width)
                    val measurePolicy = e0.y_2.a(e0.i_2.c, start, composer, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = x1.a_2.c(composer, columnModifier)
                    val factory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, keyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    var clickSlot = impl.R()
                    if (clickSlot === empty) {
                        clickSlot = wd.p_2(14)
                        impl.o0(clickSlot)
                    }
                    val onClick = clickSlot as Function0<*>
                    val posterModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.q(base, width), posterHeight
                    )
                    var focusSlot = impl.R()
                    if (focusSlot === empty) {
                        focusSlot = EditorLambdas(7)
                        impl.o0(focusSlot)
                    }
                    // Here the focus callback is applied directly to the sized modifier. Kind 0
                    // instead applies it to base and joins the result onto the poster modifier.
                    val cardModifier = c2.d_2.b(posterModifier, focusSlot as Function1<*, *>)
                    val defaultCardShape = y5.n_2.a
                    val cardShape = y5.n_2.e(shape, 6)
                    val colorsLocal = ThemeProvider.LocalPalette
                    i1_2.c(
                        onClick, cardModifier, null, cardShape,
                        y5.n_2.b(
                            (impl.j(colorsLocal) as AppColors).cardSurface,
                            (impl.j(colorsLocal) as AppColors).cardSurface, composer, 0, 58
                        ), null, null, null,
                        null, r1.x_2.d(1214772470, PosterCardContent(shape, depthStyle, 3), composer), composer,
                        805306374, 484
                    )
                    val spacerModifier = e0.b_2.y(
                        androidx.compose.foundation.layout.b_2.f(base, 1.0f), 0.0f, LayoutTokenDefaults.tokens.cardGap, 0.0f,
                        0.0f, 13
                    )
                    val typographyLocal = i2_2.a
                    // The spacer height is the sum of two typography values: firstLineHeight plus
                    // the value read from n.b.c, each passed through u3.p_2.d.
                    val firstLineHeight = u3.p_2.d((impl.j(typographyLocal) as h2_2).h.b.c)
                    e0.b_2.f(
                        composer,
                        androidx.compose.foundation.layout.b_2.h(
                            spacerModifier,
                            u3.p_2.d((impl.j(typographyLocal) as h2_2).n.b.c) + firstLineHeight
                        )
                    )
                    // impl.p(true) runs once per rendered pass, after both the card and the spacer
                    // have been emitted.
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
        }
        return Unit
    }
}
