/*
 * Composes one card. It applies a depth decoration to the card shape and fills it with the item's
 * image, falling back to a placeholder colour painter. It may lay a logo or title over the bottom
 * start, and can add a corner badge. Every computed value uses the same pattern: read a slot with
 * R, and when an input changed or the slot holds the empty marker h1.n_2.a, rebuild the value and
 * store it with o0. Each optional part is bracketed by d0 with its own integer key and a matching
 * p(false). This keeps the group layout different for every branch.
 */
package app.ui5

import android.content.Context
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview
import app.ui.settings.rb_2

/**
 * Captures all card parameters, so invoke needs only the scope, composer and changed flags.
 */
class CardContent(
    val shape: l0.f_2,
    val depthSurface: CardDepthSurface,
    val depthStyle: CardDepthStyle,
    val landscape: Boolean,
    val item: MetaPreview,
    val width: Int,
    val height: Int,
    val cardHeight: Float,
    val hideTitle: Boolean,
    val showBadge: Boolean,
    val crossfade: Boolean,
) : (e0.b0, h1.o_2, Int) -> Unit {

    override fun invoke(scope: e0.b0, composer: h1.o_2, changed: Int) {
        // False only when bit 0x10 is set and bit 0x01 is clear, e.g. changed = 16. Both values go
        // to U, and a false result takes the final else, which only calls X.
        val visible = (changed and 0x11) != 16
        val composerImpl = composer as h1.l0_2
        if (composerImpl.U(changed and 1, visible)) {
            val companion = x1.n_2.b
            val fillModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0f)
            val shape = this.shape
            val cardModifier = cardDepth(b2.j_2.b(fillModifier, shape), shape, depthSurface, depthStyle, 0.0f)
            val measurePolicy = e0.q_2.d(x1.b_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = x1.a_2.c(composer, cardModifier)
            val constructor = x2.i_2.b
            // This order is kept: h0, then k with the constructor when S is set or r0 otherwise,
            // then the measure policy, locals, key hash and modifier through h1.i_2.E.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f)
            h1.i_2.E(composer, localMap, x2.i_2.e)
            h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            // The placeholder is a ColorPainter in the theme's c colour. It is rebuilt only when
            // that colour changes, and the same painter is passed three times to the image call.
            val placeholderColor = (composerImpl.j(nb.y0.a) as nb.e_2).c
            val colorChanged = composerImpl.e(placeholderColor)
            var painterValue = composerImpl.R()
            val empty = h1.n_2.a
            if (colorChanged || painterValue === empty) {
                painterValue = ColorPainter(placeholderColor)
                composerImpl.o0(painterValue)
            }
            val painter = painterValue as ColorPainter
            val preferBackdrop = composerImpl.j(LocalPreferBackdrop) as Boolean
            val landscape = this.landscape
            val item = this.item
            // In landscape with LocalPreferBackdrop true, the landscape poster is ignored. The URL
            // then falls back to background, then poster. For example, in landscape with backdrop
            // preferred and a background of "b", imageUrl is "b". Portrait always uses poster.
            val landscapePoster: String? = if (landscape && preferBackdrop) null else item.landscapePoster
            val imageUrl: String? = if (landscape) {
                landscapePoster ?: (item.background ?: item.poster)
            } else {
                item.poster
            }
            // The version from gc.z_2.M is part of the request's keys and of its cache key.
            val imageVersion = gc.z_2.M(imageUrl, composer)
            val urlChanged = composerImpl.f(imageUrl)
            val width = this.width
            val widthChanged = urlChanged or composerImpl.d(width)
            val height = this.height
            // The request is rebuilt when the URL, width, height or version changes.
            val requestChanged = widthChanged or composerImpl.d(height) or composerImpl.d(imageVersion)
            var requestValue = composerImpl.R()
            if (requestChanged || requestValue === empty) {
                val builder = a7.d_2(context)
                builder.c = imageUrl
                a7.h_2.a(builder, crossfade)
                builder.g(width, height)
                val cacheKey = StringBuilder()
                cacheKey.append(imageUrl)
                androidx.media3.extractor.mkv.b_2.u(width, height, "_", "x", cacheKey)
                builder.e = a0.i_2.f(imageVersion, "_v", cacheKey)
                // Keep showing the previous version's cached image while the new one loads
                if (imageVersion > 0) {
                    // Version 3 of a 200x300 image adds the key ending "_200x300_v2". Version 0
                    // adds nothing.
                    builder.e("${imageUrl}_${width}x${height}_v${imageVersion - 1}")
                }
                val rawPosterUrl = item.rawPosterUrl
                // Attached only when the raw poster URL is non-blank and differs from the chosen
                // URL. It goes under custom_poster_fallback_url, with builder.f set.
                if (rawPosterUrl != null && !rawPosterUrl.isBlank() && rawPosterUrl != imageUrl) {
                    builder.g = mapOf("custom_poster_fallback_url" to rawPosterUrl).toMutableMap()
                    builder.f = true
                }
                requestValue = builder.a()
                composerImpl.o0(requestValue)
            }
            val request = requestValue as a7.g_2
            // A null or blank URL skips the image request and calls nd.c_2.a instead.
            if (imageUrl != null && !imageUrl.isBlank()) {
                composerImpl.d0(1350301509)
                io.sentry.android.core.internal.util.f_2.b(
                    request, item.name, androidx.compose.foundation.layout.b_2.d(companion, 1.0f),
                    painter, painter, painter, null, null, null, v2.l.a, 0.0f, composer, 299392, 6, 31680,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1350195427)
                nd.c_2.a(null, composer, 0)
                composerImpl.p(false)
            }
            // True in landscape whenever the landscape poster is null or blank. This includes
            // every case where preferBackdrop cleared it.
            val titleFallback = landscape && (landscapePoster == null || landscapePoster.isBlank())
            val showLogo = titleFallback && !item.logo.isNullOrBlank()
            val bottomStart = x1.b_2.g
            val boxScope = e0.v_2.a
            if (showLogo) {
                composerImpl.d0(1351105742)
                val logoChanged = composerImpl.f(item.logo)
                // The failure flag starts false and is recreated whenever the logo URL changes, so
                // each new logo starts unflagged. It is handed to rb_2 to build the error
                // callback.
                var failedValue = composerImpl.R()
                if (logoChanged || failedValue === empty) {
                    failedValue = h1.i_2.s(false)
                    composerImpl.o0(failedValue)
                }
                val logoFailed = failedValue as h1.k1_2<*>
                // While the flag is true, neither the scrim nor the logo is drawn.
                if (!(logoFailed.value as Boolean)) {
                    composerImpl.d0(1351240685)
                    val scrimModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0f)
                    var scrimDraw = composerImpl.R()
                    if (scrimDraw === empty) {
                        // Created once, with no inputs checked, unlike the other remembered
                        // values.
                        scrimDraw = n0.a_2(24)
                        composerImpl.o0(scrimDraw)
                    }
                    e0.q_2.a(b2.j_2.e(scrimModifier, scrimDraw as Function1<*, *>), composer, 0)
                    val logoRequestChanged = composerImpl.f(item.logo)
                    var logoRequestValue = composerImpl.R()
                    if (logoRequestChanged || logoRequestValue === empty) {
                        val logoBuilder = a7.d_2(context)
                        logoBuilder.c = item.logo
                        a7.h_2.a(logoBuilder, true)
                        logoRequestValue = logoBuilder.a()
                        composerImpl.o0(logoRequestValue)
                    }
                    val logoRequest = logoRequestValue as a7.g_2
                    val name = item.name
                    // Landscape passes the fraction 0.34f to b_2.c. Portrait passes cardHeight *
                    // 0.34f to b_2.h, e.g. a cardHeight of 300 gives 102.
                    val logoModifier = androidx.compose.foundation.layout.b_2.f(boxScope.a(companion, bottomStart), 0.62f)
                        .d(
                            if (landscape) androidx.compose.foundation.layout.b_2.c(companion, 0.34f)
                            else androidx.compose.foundation.layout.b_2.h(companion, cardHeight * 0.34f),
                        )
                    val horizontalPadding = 10f
                    val paddedLogoModifier = e0.b_2.y(logoModifier, horizontalPadding, 0.0f, horizontalPadding, nb.l0_2.a.e, 2)
                    val failedChanged = composerImpl.f(logoFailed)
                    var onError = composerImpl.R()
                    if (failedChanged || onError === empty) {
                        onError = rb_2(23, logoFailed)
                        composerImpl.o0(onError)
                    }
                    io.sentry.android.core.internal.util.f_2.b(
                        logoRequest, name, paddedLogoModifier, null, null, null, null, onError as Function1<*, *>,
                        x1.b_2.d, v2.l.b, 0.0f, composer, 805306368, 6, 30968,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1352988744)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
            } else if (titleFallback && !showLogo && !hideTitle) {
                composerImpl.d0(1353121083)
                val scrimModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0f)
                var scrimDraw = composerImpl.R()
                if (scrimDraw === empty) {
                    scrimDraw = n0.a_2(25)
                    composerImpl.o0(scrimDraw)
                }
                e0.q_2.a(b2.j_2.e(scrimModifier, scrimDraw as Function1<*, *>), composer, 0)
                val name = item.name
                // The title takes style h from the y5.i2_2.a local, coloured with e2.z_2.d.
                val titleStyle = (composerImpl.j(y5.i2_2.a) as y5.h2_2).h
                val titleColor = e2.z_2.d
                val titleModifier = androidx.compose.foundation.layout.b_2.f(boxScope.a(companion, bottomStart), 0.62f)
                val horizontalPadding = 10f
                y5.g2_2.b(
                    name, e0.b_2.y(titleModifier, horizontalPadding, 0.0f, horizontalPadding, nb.l0_2.a.f, 2),
                    titleColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, titleStyle, composer, 384, 3120, 55288,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1355918120)
                composerImpl.p(false)
            }
            // Composed after the image and overlays, as the last child of the box.
            if (showBadge) {
                composerImpl.d0(1355960404)
                val badgeModifier = boxScope.a(companion, x1.b_2.c)
                val badgePadding = nb.l0_2.a.e
                CardCornerBadge(
                    x1.a_2.d(e0.b_2.y(badgeModifier, 0.0f, badgePadding, badgePadding, 0.0f, 9), 2.0f),
                    0.0f, 0.0f, composer, 0, 6,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1356256392)
                composerImpl.p(false)
            }
            composerImpl.p(true)
        } else {
            // The skip path only calls X and composes nothing.
            composerImpl.X()
        }
    }
}
