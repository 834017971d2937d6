@file:JvmName("UiHelpersKt")

package app.design.tokens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import app.ui.settings.restartGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The shapes of the loading placeholders (app/ui5 ListItemRenderer, ContentActionWrapper): blocks
// of the given size filled with the shimmer brush.

/** A text line's placeholder: a rounded bar. */
@Composable
fun BrushDivider(width: Dp, height: Dp, brush: Brush, cornerRadius: Dp) {
    Box(Modifier.width(width).height(height).clip(RoundedCornerShape(cornerRadius)).background(brush))
}

/** The same bar under the name its other callers use. */
@Composable
fun BrushBar(width: Dp, height: Dp, brush: Brush, cornerRadius: Dp) = BrushDivider(width, height, brush, cornerRadius)

/** A chip's or button's placeholder: a pill (its ends fully rounded). */
@Composable
fun BrushIndicator(width: Dp, height: Dp, brush: Brush) = BrushDivider(width, height, brush, height / 2)

/** A label's placeholder: a bar [width] dp wide at the token line height (composer form, as Java calls it). */
fun LabelSection(width: Float, brush: Brush, composer: Any?, changed: Int) =
    BrushDivider(width, LayoutTokenDefaults.tokens.lineHeight, brush, 10.dp)

/**
 * The navigation host over the app's routes, opened at startDestination: the graph that
 * app.ui.content.SidebarContent builds. Its restart block is app.navigation.SectionContentAltLambda.
 */
fun AppRouteContent(navController: app.ui3.ContextView, startDestination: String, contentEnabled: Boolean, composer: app.state.Composer, changed: Int) {
    composer.startRestartGroup(-1380442178)
    app.ui.content.SidebarContent(navController, startDestination, contentEnabled).invoke(composer, changed)
    composer.endRestartGroup().d = app.navigation.SectionContentAltLambda(navController, startDestination, contentEnabled, changed)
}

/**
 * The frame around the navigation host: it composes its content, the host (the content block
 * app.navigation.SectionContentLambda); its restart block is SectionContentLambda too.
 */
fun PlayerRoute(navController: app.ui3.ContextView, startDestination: String, contentEnabled: Boolean, composer: app.state.Composer, changed: Int) {
    composer.startRestartGroup(-1525118694)
    app.navigation.SectionContentLambda(navController, startDestination, contentEnabled).invoke(composer, 0)
    composer.endRestartGroup().d = app.navigation.SectionContentLambda(navController, startDestination, contentEnabled, changed)
}

/** [content] with [value] provided to it (its restart block is ChangedFlagsDispatcherLarge kind 18). */
fun ProvideScopedContent(modifier: x1.q_2?, value: h1.d2_2, content: r1.s_2, composer: h1.o_2?, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, 18, modifier, value, content)) {
        androidx.compose.runtime.CompositionLocalProvider(value) { content.invoke(composer, 0) }
    }

/** The rating source's logo beside a rating (ActionRowSection): a placeholder box in the given colour. */
fun RatingLogo(modifier: x1.q_2, style: i3.r0_2?, color: Long, contentDescription: String?, composer: h1.o_2?, changed: Int) =
    androidx.compose.foundation.layout.Box(y.n_2.g(modifier, color, e2.g0_2.b))

/** A season tab's press-and-hold (SelectorContent's MenuKeyHandler): the remote's, app.input.MediaKeyDispatcher. */
@Suppress("UNUSED_PARAMETER")
fun rememberTracker(composer: Any?) = app.input.MediaKeyDispatcher
