// Stand-in for Compose's solid-colour brush and the cursor colour of an inactive field under the
// copied names that the settings' text field card (app.ui.settings.TextFieldCard) uses: the brush is
// the one solid colour brush (e2.y0); nothing is drawn.
package app.graphics

typealias SolidBrush = e2.y0

object ColorValues {
    /** A cursor that is not shown: fully transparent */
    @JvmField val inactiveCursor: Long = e2.g0_2.c(0)
}
