/*
 * Declares two constants and VerticalAutoScrollText. The function remembers a two-line box height
 * from the style and the density. It also keeps a state for the text's measured height and an
 * animatable offset that starts at 0. An effect is built from the offset, focus, density, delay
 * and the maximum scroll. It is passed with focused to h1.f0_2.d, and the text is drawn translated
 * by the offset. Finally, a restart lambda holding the same arguments is stored on the current
 * scope.
 */
package app.ui5

import app.ui.i9_2

@JvmField
val iconSize: Float = 9f

@JvmField
val spacing: Float = 45f

/**
 * Text in a box two line-heights tall; while [focused], an effect animates the
 * vertical offset of the text inside the box.
 */
fun VerticalAutoScrollText(
    text: String,
    focused: Boolean,
    style: i3.r0_2,
    modifier: x1.q_2?,
    color: Long,
    scrollDelayMillis: Long,
    composer: h1.o_2?,
    changed: Int,
) {
    val composerImpl = composer as h1.l0_2
    composerImpl.f0(-1314654280)
    // Each compared argument adds its changed bit (4, 32, 256, 131072) or its unchanged bit (2,
    // 16, 128, 65536). The 0x6000 bits are always set.
    val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or (if (composerImpl.g(focused)) 32 else 16) or
        (if (composerImpl.f(style)) 256 else 128) or 0x6000 or (if (composerImpl.e(color)) 131072 else 65536)
    val usedModifier: x1.q_2?
    if (composerImpl.U(dirty and 1, (0x92493 and dirty) != 599186)) {
        val density = composerImpl.j(y2.l1_2.h) as u3.c_2
        val densityChanged = ((dirty and 0x380) == 256) or composerImpl.f(density)
        var heightValue = composerImpl.R()
        val empty = h1.n_2.a
        // Recomputed when the style or density changes.
        if (densityChanged || heightValue === empty) {
            var lineHeight = style.b.c
            // Unspecified line height: fall back to 1.35 times the font size
            if ((lineHeight and 0xff00000000L) == 0L) {
                val fontSize = style.a.b
                nd.c_2.p(fontSize)
                // A 20-unit font gives a line height of 27. That value goes through density.n and
                // is then doubled.
                lineHeight = nd.c_2.S(fontSize and 0xff00000000L, u3.p_2.d(fontSize) * 1.35f)
            }
            val height = density.n(lineHeight) * 2
            heightValue = u3.f_2(height)
            composerImpl.o0(heightValue)
        }
        val boxHeight = (heightValue as u3.f_2).c
        val boxHeightPx = density.I(boxHeight)
        // Equals 4 only when the text's changed bit is set. The text height state and the
        // animatable are then recreated, so the offset resets to 0.
        val textChanged = dirty and 0xe
        val rememberedHeight = composerImpl.R()
        val textHeight = (if (textChanged == 4 || rememberedHeight === empty) y5.d_2.c(0, composerImpl) else rememberedHeight) as h1.r1_2
        var animatable = composerImpl.R()
        if (textChanged == 4 || animatable === empty) {
            animatable = w.d_2.a(0.0f)
            composerImpl.o0(animatable)
        }
        val scrollOffset = animatable as w.c_2
        // Text height minus box height, never below zero. For example, 120 px of text in a 54 px
        // box gives 66, and text shorter than the box gives 0.
        val maxScroll = h1.i_2.D((textHeight.h() - boxHeightPx).coerceAtLeast(0), composerImpl)
        // The effect is rebuilt when the offset object, focus, density or maximum scroll changes.
        val effectChanged = composerImpl.h(scrollOffset) or ((dirty and 0x70) == 32) or composerImpl.f(density) or composerImpl.f(maxScroll)
        var effect = composerImpl.R()
        if (effectChanged || effect === empty) {
            val scrollEffect = VerticalAutoScrollTextEffect(scrollOffset, focused, density, scrollDelayMillis, maxScroll, null)
            composerImpl.o0(scrollEffect)
            effect = scrollEffect
        }
        h1.f0_2.d(composerImpl, focused, effect as Function2<*, *, *>)
        val companion = x1.n_2.b
        val boxModifier = b2.j_2.c(androidx.compose.foundation.layout.b_2.h(companion, boxHeight))
        val measurePolicy = e0.q_2.d(x1.b_2.a, false)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = x1.a_2.c(composerImpl, boxModifier)
        val constructor = x2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.r0()
        }
        h1.i_2.E(composerImpl, measurePolicy, x2.i_2.f)
        h1.i_2.E(composerImpl, localMap, x2.i_2.e)
        h1.i_2.E(composerImpl, compositeKeyHash, x2.i_2.g)
        h1.i_2.y(composerImpl, x2.i_2.h)
        h1.i_2.E(composerImpl, materialized, x2.i_2.d)
        val textModifier = androidx.compose.foundation.layout.b_2.t(companion, x1.b_2.j, true)
        val offsetChanged = composerImpl.h(scrollOffset)
        var translation = composerImpl.R()
        if (offsetChanged || translation === empty) {
            // Built from the offset object and applied through e2.g0_2.q, so the text moves with
            // it.
            translation = eb.b0(scrollOffset, 3)
            composerImpl.o0(translation)
        }
        val layerModifier = e2.g0_2.q(textModifier, translation as Function1<*, *>)
        val heightStateChanged = composerImpl.f(textHeight)
        var onTextLayout = composerImpl.R()
        if (heightStateChanged || onTextLayout === empty) {
            // Built around textHeight, so the callback keeps the state that feeds the maximum
            // scroll.
            onTextLayout = i9_2(4, textHeight)
            composerImpl.o0(onTextLayout)
        }
        y5.g2_2.b(
            text, layerModifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            onTextLayout as Function1<*, *>, style, composerImpl,
            textChanged or ((dirty shr 9) and 0x380), (dirty shl 12) and 0x380000, 32760,
        )
        composerImpl.p(true)
        // After a full composition, the restart lambda receives the companion modifier. The skip
        // path passes the caller's modifier along instead.
        usedModifier = companion
    } else {
        composerImpl.X()
        usedModifier = modifier
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The stored lambda holds the original changed flags, not the computed dirty flags.
        scope.d = VerticalAutoScrollTextRestart(text, focused, style, usedModifier, color, scrollDelayMillis, changed)
    }
}
