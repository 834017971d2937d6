/*
 * Eleven composable bodies share one three-argument function shape. In branches 0–10, p2 is always
 * the composer, p1 is the branch's own input where it has one, and p3 is the change bitmask in the
 * branches that read it. Several branches build a layout node with the same sequence: compute a
 * measure policy, read a composite key and local map, materialize the modifier, then choose impl.k
 * or impl.r0 by impl.S and write those values into the node. Branches 2–5, 6–7 and 9–10 are near
 * copies that differ only in an alpha, a string resource or a group key. Any other caseId closes
 * the resource held by p1's field a.
 */
package app.ui

import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import com.manitux.nuviotv.R

/** Composable content bodies, selected by [caseId]. */
class ComposeContentRenderer(@JvmField val caseId: Int) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = p2 as h1.o_2
                // p3 is never read, so this body runs in full on every call; the text is the
                // result of passing R.string.hero_press_back_trailer and the composer to u6.g_2.L,
                // and the colour is the palette's secondaryText.
                val text = u6.g_2.L(R.string.hero_press_back_trailer, composer)
                val typographyLocal = y5.i2_2.a
                val impl = composer as h1.l0_2
                val style = (impl.j(typographyLocal) as y5.h2_2).n
                val color = (impl.j(ThemeProvider.LocalPalette) as ColorScheme).secondaryText
                // bottomSpacing is the only non-zero value among the four floats passed to
                // e0.b_2.y below.
                val bottom = LayoutTokenDefaults.tokens.bottomSpacing
                y5.g2_2.b(text, e0.b_2.y(x1.n_2.b, 0f, 0f, 0f, bottom, 7), color, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, style, composer, 0, 0, 65528)
            }
            1 -> {
                val text = p1 as String?
                val composer = p2 as h1.o_2
                var changed = p3 as Int
                // When bits 1–2 (mask 6) are zero, this branch adds 4 if impl.f(text) returns true
                // and 2 otherwise; for example, changed 0 with f true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as h1.l0_2).f(text)) 4 else 2)
                }
                // Masks with 0x13 and compares to 18 (0x12). Changed 4 masks to 0, so
                // shouldCompose is true; changed 18 masks to 18, so it is false and the outcome
                // rests on impl.U with skipFlag 0 (bit 0 of changed).
                val shouldCompose = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val impl = composer as h1.l0_2
                if (impl.U(skipFlag, shouldCompose)) {
                    val modifier = x1.n_2.b
                    val boxModifier = androidx.compose.foundation.layout.b_2.d(modifier, 1f)
                    val measurePolicy = e0.q_2.d(x1.b_2.e, false)
                    // The key, local map and materialized modifier are computed before impl.h0 and
                    // written into the node only after the impl.k or impl.r0 choice below.
                    val compositeKey = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = x1.a_2.c(composer, boxModifier)
                    val nodeFactory = x2.i_2.b
                    impl.h0()
                    // impl.S selects between handing nodeFactory to impl.k and calling impl.r0;
                    // the same five writes follow either way.
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    // Each h1.i_2.E call pairs one value with a distinct x2.i_2 member (f, e, g,
                    // d), while h1.i_2.y takes only member h.
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKey, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // Both outcomes call impl.d0 with a different constant (1718059517 or
                    // 1718546837) followed by impl.p(false); only the non-null path emits text.
                    if (text != null) {
                        impl.d0(1718059517)
                        val typographyLocal = y5.i2_2.a
                        val style = (impl.j(typographyLocal) as y5.h2_2).n
                        val color = e2.z_2.b(e2.z_2.d, 0.72f)
                        // The text's mask keeps p3's bits for text (and 0xe) and adds 0x1b0; for
                        // example, changed 4 gives 0x1b4.
                        y5.g2_2.b(text, androidx.compose.foundation.layout.b_2.f(modifier, 1f), color, 0L, null, null, 0L,
                                t3.k_2(3), 0L, 0, false, 2, 0, null, style, composer, (changed and 0xe) or 0x1b0, 3072,
                                56824)
                        impl.p(false)
                    } else {
                        impl.d0(1718546837)
                        impl.p(false)
                    }
                    // impl.p(true) pairs with impl.h0 above, and the skipped path calls only
                    // impl.X.
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            2 -> {
                val composer = p2 as h1.o_2
                // Cases 2 to 5 match apart from the alpha given to e2.z_2.b (0.45 in cases 2–4);
                // none of them reads p1 or p3.
                e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1f),
                        e2.z_2.b(e2.z_2.b, 0.45f), e2.g0_2.b), composer, 6)
            }
            3 -> {
                val composer = p2 as h1.o_2
                e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1f),
                        e2.z_2.b(e2.z_2.b, 0.45f), e2.g0_2.b), composer, 6)
            }
            4 -> {
                val composer = p2 as h1.o_2
                e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1f),
                        e2.z_2.b(e2.z_2.b, 0.45f), e2.g0_2.b), composer, 6)
            }
            5 -> {
                val composer = p2 as h1.o_2
                // The only difference from cases 2–4 is alpha 0.35.
                e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1f),
                        e2.z_2.b(e2.z_2.b, 0.35f), e2.g0_2.b), composer, 6)
            }
            6 -> {
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                // Masks with 0x11 and compares to 16 (0x10): changed 16 gives false, and changed 0
                // gives true. p1 is not inspected, so no bits are added first as in case 1.
                val shouldCompose = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val impl = composer as h1.l0_2
                if (impl.U(skipFlag, shouldCompose)) {
                    // Follows the same node-building sequence as case 1, with the modifier built
                    // by e0.b_2.v around the fill produced by b_2.f.
                    val boxModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1f), 14, 9)
                    val measurePolicy = e0.q_2.d(x1.b_2.e, false)
                    val compositeKey = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = x1.a_2.c(composer, boxModifier)
                    val nodeFactory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKey, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    val text = u6.g_2.L(R.string.subtitle_delay_reset, composer)
                    val typographyLocal = y5.i2_2.a
                    // The style starts from the typography's member k, with m3.s_2.n as the only
                    // non-zero, non-null override passed.
                    val style = i3.r0_2.a((impl.j(typographyLocal) as y5.h2_2).k, 0L, 0L, m3.s_2.n, null, 0L, 0L,
                            null, 0, 0, 0L, null, null, 16777211)
                    y5.g2_2.b(text, null, e2.z_2.d, 0L, null, null, 0L, t3.k_2(3), 0L, 0, false, 1, 0, null, style,
                            composer, 384, 3072, 56826)
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            7 -> {
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val impl = composer as h1.l0_2
                if (impl.U(skipFlag, shouldCompose)) {
                    val boxModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1f), 14, 9)
                    val measurePolicy = e0.q_2.d(x1.b_2.e, false)
                    val compositeKey = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = x1.a_2.c(composer, boxModifier)
                    val nodeFactory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKey, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // Differs from case 6 only in the string resource: player_sync_line instead of
                    // subtitle_delay_reset.
                    val text = u6.g_2.L(R.string.player_sync_line, composer)
                    val typographyLocal = y5.i2_2.a
                    val style = i3.r0_2.a((impl.j(typographyLocal) as y5.h2_2).k, 0L, 0L, m3.s_2.n, null, 0L, 0L,
                            null, 0, 0, 0L, null, null, 16777211)
                    y5.g2_2.b(text, null, e2.z_2.d, 0L, null, null, 0L, t3.k_2(3), 0L, 0, false, 1, 0, null, style,
                            composer, 384, 3072, 56826)
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            8 -> {
                // Wraps a child body: p1 is a function that receives the composer and p3's bits
                // for it (mask 0xe).
                val content = p1 as (Any?, Any?) -> Any?
                val composer = p2 as h1.o_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // The bits here come from impl.h(content) rather than the impl.f check that
                    // case 1 uses for its String.
                    changed = changed or (if ((composer as h1.l0_2).h(content)) 4 else 2)
                }
                val shouldCompose = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val impl = composer as h1.l0_2
                if (impl.U(skipFlag, shouldCompose)) {
                    // For example, changed 4 passes the mask test and hands 4 to the child.
                    content.invoke(composer, changed and 0xe)
                } else {
                    impl.X()
                }
            }
            9 -> {
                val composer = p2 as h1.o_2
                // Runs without reading p3. It builds a row policy from e0.i_2.a and x1.b_2.j, and
                // writes the composite key with h1.i_2.o instead of the E used in cases 1, 6 and
                // 7.
                val rowPolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.j, composer, 0)
                val impl = composer as h1.l0_2
                val compositeKey = impl.T.hashCode()
                val localMap = impl.l()
                val modifier = x1.n_2.b
                val materialized = x1.a_2.c(composer, modifier)
                val nodeFactory = x2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.r0()
                }
                h1.i_2.E(composer, rowPolicy, x2.i_2.f)
                h1.i_2.E(composer, localMap, x2.i_2.e)
                h1.i_2.o(composer, compositeKey, x2.i_2.g)
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materialized, x2.i_2.d)
                // impl.d0 is followed at once by impl.p(false) with nothing between them, so the
                // row's only emitted child is the e0.b_2.f call.
                impl.d0(878650218)
                impl.p(false)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, y5.t_2.a))
                impl.p(true)
            }
            10 -> {
                val composer = p2 as h1.o_2
                val rowPolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.j, composer, 0)
                val impl = composer as h1.l0_2
                val compositeKey = impl.T.hashCode()
                val localMap = impl.l()
                val modifier = x1.n_2.b
                val materialized = x1.a_2.c(composer, modifier)
                val nodeFactory = x2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.r0()
                }
                h1.i_2.E(composer, rowPolicy, x2.i_2.f)
                h1.i_2.E(composer, localMap, x2.i_2.e)
                h1.i_2.o(composer, compositeKey, x2.i_2.g)
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materialized, x2.i_2.d)
                // Identical to case 9 except for the group key 142441025 given to impl.d0.
                impl.d0(142441025)
                impl.p(false)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, y5.t_2.a))
                impl.p(true)
            }
            else -> (p1 as e2.l).a.close()
        }
        // Every branch, including the closing fallback, ends here with Unit.
        return Unit
    }
}
