// Stand-in for Compose's Color under the copied name that app.ui.ScreenContentLambda kind 2 reads: textColor, a
// packed colour (as e2.z_2 holds them) for text on the dark themes, white (a reading of the name).
package app.ui.graphics

object Color2 {
    @JvmField val textColor: Long = e2.g0_2.c(0xFFFFFFFF.toInt())
}
