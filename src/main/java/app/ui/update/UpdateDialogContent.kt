/*
 * Builds the update dialog body on each call by chaining modifiers, picking the notes text and
 * assembling markdown colors and typography, then passing all of it to gd.b_2.a. Three handlers
 * are stored through the composer and reused on later calls: DismissCallback over dismissState,
 * CatalogRowState2 over state and scope, and ParallelRangeTask over state, padding and
 * dismissState. The same state object keys two handlers and feeds y.n_2.s, so all three see one
 * value. Each d0 call, and the h0 call, opens something that a later p call closes, and those
 * pairs must stay balanced.
 */
package app.ui.update

import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LayoutTokens
import app.design.tokens.ComponentTokens
import app.design.tokens.ThemeProvider
import app.player.ParallelRangeTask
import app.ui5.CatalogRowState2
import app.ui5.DismissCallback
import app.updates.DownloadRequest
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope

/** Body of the update dialog: a focusable, scrollable box that renders the release notes as markdown. */
internal class UpdateDialogContent(
    private val dialogState: l0.f_2,
    private val state: y.j2_2,
    private val scope: CoroutineScope,
    private val shape: c2.a0_2,
    private val padding: Long,
    private val dismissState: h1.k1_2<Any?>,
    private val release: DownloadRequest,
) : Function3<e0.b0, h1.o_2, Int, Unit> {
    override fun invoke(dialogScope: e0.b0, composer: h1.o_2, changed: Int) {
        val composerImpl = composer as h1.l0_2
        // The dialog body is built only when U returns true. Otherwise the else branch calls X,
        // and no handler or node below is created.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = x1.n_2.b
            val clipped = b2.j_2.b(
                androidx.compose.foundation.layout.b_2.i(
                    androidx.compose.foundation.layout.b_2.f(modifier, 1.0f),
                    0.0f,
                    420f,
                    1,
                ),
                dialogState,
            )
            // ThemeProvider.LocalPalette is read here for background and again later for
            // textSecondary and textPrimary, so every palette-based color follows the same
            // ColorScheme.
            val paletteLocal = ThemeProvider.LocalPalette
            val withBackground = y.n_2.g(
                clipped,
                (composerImpl.j(paletteLocal) as ColorScheme).background,
                e2.g0_2.b,
            )
            val empty = h1.n_2.a
            // DismissCallback is built only when the stored slot value equals the sentinel empty,
            // and is then saved with o0. It has no key, so it keeps whatever dismissState it was
            // first created with.
            var focusHandler = composerImpl.R()
            if (focusHandler === empty) {
                focusHandler = DismissCallback(4, dismissState)
                composerImpl.o0(focusHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val withFocusHandler = c2.d_2.i(withBackground, focusHandler as (Any?) -> Unit)
            // The non-short-circuit or runs both f(state) and h(scope) on every pass.
            // CatalogRowState2 is rebuilt when either returns true or nothing is stored yet.
            val keyChanged = composerImpl.f(state) or composerImpl.h(scope)
            var keyHandler = composerImpl.R()
            if (keyChanged || keyHandler === empty) {
                keyHandler = CatalogRowState2(state, scope, 1)
                composerImpl.o0(keyHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val focusable = y.n_2.o(
                c2.d_2.d(p2.d_2.e(withFocusHandler, keyHandler as (Any?) -> Boolean), shape),
                false,
                null,
                3,
            )
            // ParallelRangeTask is keyed only on state and padding. A new dismissState alone does
            // not rebuild it.
            val drawChanged = composerImpl.f(state) or composerImpl.e(padding)
            var drawHandler = composerImpl.R()
            if (drawChanged || drawHandler === empty) {
                drawHandler = ParallelRangeTask(state, padding, dismissState, 3)
                composerImpl.o0(drawHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val drawn = b2.j_2.f(focusable, drawHandler as (Any?) -> Unit)
            // spacing.large and spacing.medium are used here, and spacing.medium is used again in
            // markdownModifier. Changing these tokens shifts both together.
            val spacing: ComponentTokens = LayoutTokenDefaults.tokens
            val scrollable = y.n_2.s(e0.b_2.v(drawn, spacing.large, spacing.medium), state, true)

            // Box node holding the markdown text
            val measurePolicy = e0.q_2.d(x1.b_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = x1.a_2.c(composer, scrollable)
            val nodeConstructor = x2.i_2.b
            // Between h0 and the closing p(true), S selects k with nodeConstructor or r0. The E
            // and y calls then pair the measure policy, local map, key hash and materialized
            // modifier with x2.i_2 members f, e, g, h and d.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f)
            h1.i_2.E(composer, localMap, x2.i_2.e)
            h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)

            // This group closes with p(false) right after the fallback. Null, empty or
            // whitespace-only notes are replaced by the string resolved from
            // R.string.update_no_release_notes.
            composerImpl.d0(-736460203)
            var notes = release.releaseNotes
            if (notes.isNullOrBlank()) {
                notes = u6.g_2.L(R.string.update_no_release_notes, composer)
            }
            composerImpl.p(false)
            val markdownModifier = e0.b_2.y(
                androidx.compose.foundation.layout.b_2.f(modifier, 1.0f),
                0.0f,
                0.0f,
                spacing.medium,
                0.0f,
                11,
            )

            val textColor = (composerImpl.j(paletteLocal) as ColorScheme).textSecondary
            // (0x1e and 1) is 0, so text is always textColor, the palette's textSecondary. The
            // e1.w_2.a lookup on that branch does not run.
            composerImpl.d0(1349673078)
            val text = if ((0x1e and 1) != 0) (composerImpl.j(e1.w_2.a) as e1.v_2).o else textColor
            val materialColors = e1.w_2.a
            // tintedBackground and faintBackground both come from the same .o color, with factors
            // 0.1f and 0.02f. In markdownColors, tintedBackground fills the fourth and fifth slots
            // and unspecified fills three slots.
            val tintedBackground = e2.z_2.b((composerImpl.j(materialColors) as e1.v_2).o, 0.1f)
            val outlineColor = (composerImpl.j(materialColors) as e1.v_2).B
            val faintBackground = e2.z_2.b((composerImpl.j(materialColors) as e1.v_2).o, 0.02f)
            val unspecified = e2.z_2.l
            val markdownColors = x8.c_2(
                text,
                unspecified,
                unspecified,
                tintedBackground,
                tintedBackground,
                outlineColor,
                unspecified,
                faintBackground,
            )
            composerImpl.p(false)

            val typographyLocal = y5.i2_2.a
            // All four styles copy y5.h2_2 entries. Only titleStyle passes nd.c_2.H(22), and the
            // other three take textPrimary as their second argument.
            val titleStyle = i3.r0_2.a(
                (composerImpl.j(typographyLocal) as y5.h2_2).k,
                0L, 0L, null, null, 0L, 0L, null, 0, 0, nd.c_2.H(22), null, null,
                16646143,
            )
            val primaryText = i3.r0_2.a(
                (composerImpl.j(typographyLocal) as y5.h2_2).g,
                (composerImpl.j(paletteLocal) as ColorScheme).textPrimary,
                0L, null, null, 0L, 0L, null, 0, 0, 0L, null, null,
                16777214,
            )
            val secondaryText = i3.r0_2.a(
                (composerImpl.j(typographyLocal) as y5.h2_2).h,
                (composerImpl.j(paletteLocal) as ColorScheme).textPrimary,
                0L, null, null, 0L, 0L, null, 0, 0, 0L, null, null,
                16777214,
            )
            val tertiaryText = i3.r0_2.a(
                (composerImpl.j(typographyLocal) as y5.h2_2).j,
                (composerImpl.j(paletteLocal) as ColorScheme).textPrimary,
                0L, null, null, 0L, 0L, null, 0, 0, 0L, null, null,
                16777214,
            )

            // 0x1fbf8 ends in hex 8 (binary 1000), so bits 1, 2 and 4 are clear. The first three
            // headings are therefore always primaryText, secondaryText and tertiaryText. This
            // group closes with the p(false) just before gd.b_2.a.
            composerImpl.d0(-317897474)
            val firstHeading = if ((0x1fbf8 and 1) != 0) (composerImpl.j(e1.k2_2.a) as e1.j2_2).a else primaryText
            val secondHeading = if ((0x1fbf8 and 2) != 0) (composerImpl.j(e1.k2_2.a) as e1.j2_2).b else secondaryText
            val thirdHeading = if ((0x1fbf8 and 4) != 0) (composerImpl.j(e1.k2_2.a) as e1.j2_2).c else tertiaryText
            val materialTypography = e1.k2_2.a
            val fourthHeading = (composerImpl.j(materialTypography) as e1.j2_2).e
            val fifthHeading = (composerImpl.j(materialTypography) as e1.j2_2).f
            val sixthHeading = (composerImpl.j(materialTypography) as e1.j2_2).g
            val bodyStyle = (composerImpl.j(materialTypography) as e1.j2_2).j
            val smallBodyStyle = (composerImpl.j(materialTypography) as e1.j2_2).k
            val monoFamily = m3.i_2.i
            // monoSmall and monoBody are smallBodyStyle and bodyStyle with monoFamily passed as
            // the fifth argument.
            val monoSmall = i3.r0_2.a(
                smallBodyStyle, 0L, 0L, null, monoFamily, 0L, 0L, null, 0, 0, 0L, null, null,
                16777183,
            )
            val monoBody = i3.r0_2.a(
                bodyStyle, 0L, 0L, null, monoFamily, 0L, 0L, null, 0, 0, 0L, null, null,
                16777183,
            )
            // baseStyle is the same .k entry as smallBodyStyle. Its .a part feeds spanStyle, and
            // its .b part feeds emphasisStyle together with fontStyle from m3.o_2(1).
            val baseStyle = (composerImpl.j(materialTypography) as e1.j2_2).k
            val fontStyle = m3.o_2(1)
            val unspecifiedColor = e2.z_2.l
            val unspecifiedSize = u3.p_2.c
            // foreground falls back to t3.n_2.a when unspecifiedColor equals 16L. Its b, c and a
            // results fill the second to fourth arguments of spanStyle.
            val foreground: t3.o_2 = if (unspecifiedColor != 16L) {
                t3.c_2(unspecifiedColor)
            } else {
                t3.n_2.a
            }
            val spanStyle = i3.j0_2.a(
                baseStyle.a,
                foreground.b(),
                foreground.c(),
                foreground.a(),
                unspecifiedSize,
                null,
                fontStyle,
                null,
                null,
                null,
                unspecifiedSize,
                null,
                null,
                null,
                unspecifiedColor,
                null,
                null,
                null,
                null,
            )
            val emphasisStyle = i3.r0_2(spanStyle, baseStyle.b)
            // The hex digit b in 0x1fbf8 is 1011, so (0x1fbf8 and 0x400) is 0 and paragraphStyle
            // is always titleStyle.
            val paragraphStyle = if ((0x1fbf8 and 0x400) != 0) (composerImpl.j(materialTypography) as e1.j2_2).j else titleStyle
            // quoteStyle, orderedListStyle and bulletListStyle all read the same .j entry as
            // bodyStyle.
            val quoteStyle = (composerImpl.j(materialTypography) as e1.j2_2).j
            val orderedListStyle = (composerImpl.j(materialTypography) as e1.j2_2).j
            val bulletListStyle = (composerImpl.j(materialTypography) as e1.j2_2).j
            // linkStyle is the .j entry with m3.s_2.p as its fourth argument. linkStyles wraps
            // only its .a part.
            val linkStyle = i3.r0_2.a(
                (composerImpl.j(materialTypography) as e1.j2_2).j,
                0L, 0L, m3.s_2.p, null, 0L, 0L, null, 0, 0, 0L, null, null,
                16773115,
            )
            val linkStyles = i3.p0_2(linkStyle.a, null, null, null)
            // Every argument is positional, so this order must match x8.g_2. bodyStyle appears
            // both seventh and last.
            val markdownTypography = x8.g_2(
                firstHeading,
                secondHeading,
                thirdHeading,
                fourthHeading,
                fifthHeading,
                sixthHeading,
                bodyStyle,
                monoSmall,
                monoBody,
                emphasisStyle,
                paragraphStyle,
                quoteStyle,
                orderedListStyle,
                bulletListStyle,
                linkStyle,
                linkStyles,
                bodyStyle,
            )
            composerImpl.p(false)
            // notes here is either non-blank release notes or the fallback string.
            // markdownModifier and the two structures built above are passed alongside it.
            gd.b_2.a(
                notes,
                markdownColors,
                markdownTypography,
                markdownModifier,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                0,
            )
            // This closes what h0 opened, so the markdown call is emitted between the two.
            composerImpl.p(true)
        } else {
            // This runs only when U returned false.
            composerImpl.X()
        }
    }
}
