package app.theme

import androidx.compose.ui.unit.Dp

/** The spacing steps that the collection rows pad and space their contents by (app.home.CollectionContentLambda). */
object DefaultSpacing {
    val spaceSmall: Dp = 4f
    val spaceMedium: Dp = 8f
    val spaceLarge: Dp = 12f
    val spaceExtraLarge: Dp = 16f
}
