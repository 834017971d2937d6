/*
 * Draws the inside of a collection card as a composable lambda that takes a scope, a composer and
 * change flags. Inside an outer box shaped by cardDepth it stacks three layers: a base (cover
 * image, else the folder's emoji, else two title letters), then a focus GIF whose alpha animates
 * toward 1 once its ready flag is set, then a bottom title overlay unless hideTitle is set. Every
 * box repeats the same node-emission sequence, using setter references fetched once for the outer
 * box. The variant field picks between two sets of branch keys, sizes, typography members and
 * helper lambdas, and adds a title gradient for variant 0.
 */
package app.home

import app.design.tokens.LayoutTokenDefaults
import cards.cardDepth
import cards.collectionCoverUrl
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.CollectionFolder
import common.MutableStateLambdas
import common.StateLambdas
import screens.FlagStateLambdas
import text.textDirectionOf
import app.design.tokens.AppColors
import app.design.tokens.LocalAppColors
import java.util.Locale

class CollectionCardContent(
    val shape: l0.f_2,
    val depthStyle: CardDepthStyle,
    val folder: CollectionFolder,
    val focusState: h1.k1_2<Boolean>,
    val variant: Int,
) : Function3<e0.b0, h1.o_2, Int, Unit> {
    override fun invoke(scope: e0.b0, composer: h1.o_2, changed: Int) {
        val composerImpl = composer as h1.l0_2
        // The second argument is true unless the masked bits equal exactly 16: changed = 16 gives
        // (16 and 0x11) = 16, so false; changed = 17 gives 17, so true. When U returns false, the
        // else branch calls X() and nothing below runs.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion = x1.n_2.b
            // The same shape is passed both to the inner modifier and to cardDepth, with the
            // POSTERS surface and the final argument fixed at 0f.
            val cardModifier = cardDepth(
                b2.j_2.b(androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1f), shape),
                shape,
                CardDepthSurface.POSTERS,
                depthStyle,
                0f
            )
            // Outer box holding the card layers
            val outerPolicy = e0.q_2.d(x1.b_2.a, false)
            val outerKeyHash = composerImpl.T.hashCode()
            val outerLocals = composerImpl.l()
            val outerModifier = x1.a_2.c(composer, cardModifier)
            // One node factory and the five setter references below are fetched once here and
            // reused unchanged by the tile and title boxes further down.
            val nodeFactory = x2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            // The setters run in a fixed order for every box: measure policy, locals, key hash,
            // the reuse hash via y, then the modifier; the nested boxes copy this order exactly.
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, outerPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, outerLocals, setLocals)
            val setKeyHash = x2.i_2.g
            h1.i_2.E(composer, outerKeyHash, setKeyHash)
            val reuseKeyHash = x2.i_2.h
            h1.i_2.y(composer, reuseKeyHash)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, outerModifier, setModifier)
            // Read so the card recomposes when focus changes
            focusState.value
            // A null or blank URL, including whitespace only, falls through to the emoji and then
            // the initials branch.
            val backdropUrl = collectionCoverUrl(folder)
            val contentScale = v2.l.e
            val centerAlignment = x1.b_2.e
            // Cover image, else cover emoji, else title initials
            if (!backdropUrl.isNullOrBlank()) {
                // Each branch passes its own literal key, and each key has two forms: one for
                // variant 0 and one shared by every other variant value.
                composerImpl.d0(if (variant == 0) 1466271210 else 201813574)
                // The cover image fills the card's shape and receives the folder title alongside
                // the URL.
                io.sentry.android.core.internal.util.f_2.a(
                    backdropUrl,
                    folder.title,
                    b2.j_2.b(androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1f), shape),
                    null,
                    contentScale,
                    0f,
                    composer,
                    1572864,
                    1976
                )
                composerImpl.p(false)
            } else {
                // The emoji is checked only when there is no cover URL, and a blank emoji counts
                // as missing.
                val coverEmoji = folder.coverEmoji
                if (!coverEmoji.isNullOrBlank()) {
                    composerImpl.d0(if (variant == 0) 1466601608 else 202192146)
                    val tileModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1f)
                    val tilePolicy = e0.q_2.d(centerAlignment, false)
                    val tileKeyHash = composerImpl.T.hashCode()
                    val tileLocals = composerImpl.l()
                    val tileMaterialized = x1.a_2.c(composer, tileModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, tilePolicy, setMeasurePolicy)
                    h1.i_2.E(composer, tileLocals, setLocals)
                    h1.i_2.E(composer, tileKeyHash, setKeyHash)
                    h1.i_2.y(composer, reuseKeyHash)
                    h1.i_2.E(composer, tileMaterialized, setModifier)
                    // Variant 0 passes 36 through nd.c_2.H and any other variant passes 48;
                    // everything else uses fixed defaults.
                    y5.g2_2.b(
                        folder.coverEmoji,
                        null,
                        0L,
                        nd.c_2.H(if (variant == 0) 36 else 48),
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131062
                    )
                    // The two closing calls pair, in reverse order, with the tile box opened above
                    // and with the d0 at the start of this branch.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(if (variant == 0) 1466807603 else 202522916)
                    val tileModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1f)
                    val tilePolicy = e0.q_2.d(centerAlignment, false)
                    val tileKeyHash = composerImpl.T.hashCode()
                    val tileLocals = composerImpl.l()
                    val tileMaterialized = x1.a_2.c(composer, tileModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, tilePolicy, setMeasurePolicy)
                    h1.i_2.E(composer, tileLocals, setLocals)
                    h1.i_2.E(composer, tileKeyHash, setKeyHash)
                    h1.i_2.y(composer, reuseKeyHash)
                    h1.i_2.E(composer, tileMaterialized, setModifier)
                    // Takes at most two characters and upper-cases them with Locale.ROOT, so the
                    // result does not change with the device locale: "movie night" becomes "MO",
                    // and a one-letter title stays one letter.
                    val initials = folder.title.take(2).uppercase(Locale.ROOT)
                    val typography = composerImpl.j(y5.i2_2.a) as y5.h2_2
                    // Variant 0 uses typography member e and any other variant uses d. The text
                    // colour comes from textSecondary in LocalAppColors.
                    val initialsStyle = if (variant == 0) typography.e else typography.d
                    y5.g2_2.b(
                        initials,
                        null,
                        (composerImpl.j(LocalAppColors) as AppColors).textSecondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        initialsStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
            }
            // Animated GIF shown while focused, faded in once it has loaded
            val focusGifUrl = if (focusState.value && folder.focusGifEnabled) folder.focusGifUrl else null
            if (!focusGifUrl.isNullOrBlank()) {
                composerImpl.d0(if (variant == 0) 1467429587 else 203199553)
                // A changed URL, or the empty sentinel seen on first composition, stores a new
                // flag that starts at false. Each new GIF therefore starts hidden until its own
                // load callback fires, instead of keeping the previous GIF's ready state.
                val urlChanged = composerImpl.f(focusGifUrl)
                var readyState = composerImpl.R()
                val empty = h1.n_2.a
                if (urlChanged || readyState == empty) {
                    readyState = h1.i_2.s(false)
                    composerImpl.o0(readyState)
                }
                @Suppress("UNCHECKED_CAST")
                val gifReady = readyState as h1.k1_2<Boolean>
                // The alpha target is 1f once gifReady is true and 0f before that, animated under
                // the label "gifFadeIn".
                val gifAlpha = w.e_2.b(
                    if (gifReady.value) 1f else 0f,
                    w.d_2.n(200, 0, null, 6),
                    "gifFadeIn",
                    null,
                    composer,
                    3120,
                    20
                )
                val shapeModifier = b2.j_2.b(androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1f), shape)
                // The alpha-layer lambda is rebuilt only when the animated value object changes.
                // The tag passed with it differs by variant.
                val alphaChanged = composerImpl.f(gifAlpha)
                var alphaLayer = composerImpl.R()
                if (alphaChanged || alphaLayer == empty) {
                    alphaLayer = StateLambdas(gifAlpha, if (variant == 0) 2 else 15)
                    composerImpl.o0(alphaLayer)
                }
                @Suppress("UNCHECKED_CAST")
                val fadedModifier = e2.g0_2.q(shapeModifier, alphaLayer as Function1<Any?, Unit>)
                // The load callback holds gifReady, so the loader can flip the flag that drives
                // the fade. Variant 0 wraps it in MutableStateLambdas(21) and other variants in
                // FlagStateLambdas(20).
                val readyChanged = composerImpl.f(gifReady)
                var onLoaded = composerImpl.R()
                if (readyChanged || onLoaded == empty) {
                    onLoaded = if (variant == 0) {
                        MutableStateLambdas(21, gifReady)
                    } else {
                        FlagStateLambdas(20, gifReady)
                    }
                    composerImpl.o0(onLoaded)
                }
                @Suppress("UNCHECKED_CAST")
                io.sentry.android.core.internal.util.f_2.b(
                    focusGifUrl,
                    null,
                    fadedModifier,
                    null,
                    null,
                    null,
                    onLoaded as Function1<Any?, Unit>,
                    null,
                    null,
                    contentScale,
                    0f,
                    composer,
                    48,
                    6,
                    31608
                )
                composerImpl.p(false)
            } else {
                // When no GIF is shown, this branch still opens and closes a group, keyed apart
                // from the GIF branch, but puts nothing inside it.
                composerImpl.d0(if (variant == 0) 1468160908 else 203927030)
                composerImpl.p(false)
            }
            // Title overlay at the bottom of the card
            if (!folder.hideTitle) {
                composerImpl.d0(if (variant == 0) 1468229697 else 203988255)
                val titleWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1f)
                val bottomAlignment = x1.b_2.h
                val alignedModifier = e0.v_2.a.a(titleWidth, bottomAlignment)
                // Variant 0 paints a two-colour brush behind the title (the second colour is built
                // with 0.7f) before applying LayoutTokenDefaults.tokens.medium. Other variants get
                // only the medium token.
                val titleModifier = if (variant == 0) {
                    e0.b_2.u(
                        y.n_2.f(
                            alignedModifier,
                            io.sentry.hints.j_2.o(
                                listOf(
                                    e2.z_2(e2.z_2.k),
                                    e2.z_2(e2.z_2.b(e2.z_2.b, 0.7f))
                                ),
                                0f,
                                14
                            ),
                            null,
                            6
                        ),
                        LayoutTokenDefaults.tokens.medium
                    )
                } else {
                    e0.b_2.u(alignedModifier, LayoutTokenDefaults.tokens.medium)
                }
                val titlePolicy = e0.q_2.d(centerAlignment, false)
                val titleKeyHash = composerImpl.T.hashCode()
                val titleLocals = composerImpl.l()
                val titleMaterialized = x1.a_2.c(composer, titleModifier)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                h1.i_2.E(composer, titlePolicy, setMeasurePolicy)
                h1.i_2.E(composer, titleLocals, setLocals)
                h1.i_2.E(composer, titleKeyHash, setKeyHash)
                h1.i_2.y(composer, reuseKeyHash)
                h1.i_2.E(composer, titleMaterialized, setModifier)
                val title = folder.title
                // Copies typography member n, changing only the text direction, which
                // textDirectionOf derives from the title's own characters.
                val titleStyle = i3.r0_2.a(
                    (composerImpl.j(y5.i2_2.a) as y5.h2_2).n,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    0L,
                    null,
                    0,
                    textDirectionOf(folder.title),
                    0L,
                    null,
                    null,
                    16711679
                )
                // The title is drawn in the fixed colour e2.z_2.d rather than a theme colour.
                y5.g2_2.b(
                    title,
                    null,
                    e2.z_2.d,
                    0L,
                    null,
                    null,
                    0L,
                    t3.k_2(3),
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    titleStyle,
                    composer,
                    384,
                    3120,
                    54778
                )
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.d0(if (variant == 0) 1469224332 else 204748406)
                composerImpl.p(false)
            }
            // Closes the outer box opened at the top, after all three layers have been emitted.
            composerImpl.p(true)
        } else {
            // The skip path draws nothing new.
            composerImpl.X()
        }
    }
}
