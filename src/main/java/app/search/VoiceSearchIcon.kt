/*
 * Composable that draws a microphone icon from a 24 by 24 vector path, labelled with the voice
 * search content description. The built vector is kept in a shared static field, so every call
 * after the first reuses the same icon.
 */
package app.search

import androidx.compose.runtime.Composable
import app.coroutines.AppScopes
import app.design.tokens.ThemeProvider
import app.home2.stringResource
import com.manitux.nuviotv.R
import graphics.Color2
import graphics.SolidColor
import io.sentry.config.a_2
import material.Icon
import vector.ImageVectorBuilder
import vector.PathDataHolder

internal class VoiceSearchIcon(
    val useFixedTint: Boolean,
    val fixedTint: Long,
) {
    @Composable
    operator fun invoke() {
        // The vector is built on first use and cached afterwards
        var icon = a_2.g
        if (icon == null) {
            // autoMirror false keeps the icon unflipped in right-to-left layouts.
            val builder = ImageVectorBuilder("Filled.Mic", 24f, 24f, 24f, 24f, autoMirror = false)
            val emptyPath = PathDataHolder.paths
            val fill = SolidColor(Color2.Black)
            val path = AppScopes.pathStart(12f, 14f)
            path.g(1.66f, 0f, 2.99f, -1.34f, 2.99f, -3f)
            path.m(15f, 5f)
            path.g(0f, -1.66f, -1.34f, -3f, -3f, -3f)
            path.q(9f, 3.34f, 9f, 5f)
            path.t(6f)
            path.g(0f, 1.66f, 1.34f, 3f, 3f, 3f)
            path.e()
            path.o(17.3f, 11f)
            path.g(0f, 3f, -2.54f, 5.1f, -5.3f, 5.1f)
            path.q(6.7f, 14f, 6.7f, 11f)
            path.m(5f, 11f)
            path.g(0f, 3.41f, 2.72f, 6.23f, 6f, 6.72f)
            path.m(11f, 21f)
            path.l(2f)
            path.t(-3.28f)
            path.g(3.28f, -0.48f, 6f, -3.3f, 6f, -6.72f)
            path.l(-1.7f)
            path.e()
            // The finished path is added as the builder's only path, with a solid black fill,
            // before build is called.
            ImageVectorBuilder.addPath(builder, path.b, 0, fill)
            icon = builder.build()
            a_2.g = icon
        }
        val text = stringResource(R.string.cd_voice_search)
        // fixedTint is used as is when useFixedTint is true. Otherwise the current theme palette's
        // primary colour is read during composition, so the tint follows theme changes.
        val tint = if (useFixedTint) fixedTint else ThemeProvider.LocalPalette.current.primary
        Icon(icon, text, tint = tint)
    }
}
