// Stand-in for TV Material's card defaults and the card's shape, scale and border under the copied names that
// app.ui.SelectorContent (the season tabs) uses: the same objects as y5's ClickableSurfaceDefaults (n_2), whose
// shape (r_2), scale (q_2) and border (l) implement these types.
package ui.compose

/** The card's shape (focused and pressed alike) */
interface ImageRequestSpec

/** The card's scale */
interface ImageScale

/** The card's border */
interface ButtonParams

object ButtonDefaults2 {
    /** the default shape */
    @JvmField
    val DEFAULT_ALIGNMENT: app.ui.layout.BoxAlignment = y5.n_2.a

    /** shape(shape) with defaults */
    @JvmStatic
    fun imageRequest(shape: app.ui.layout.BoxAlignment, defaults: Int): ImageRequestSpec = y5.n_2.e(shape, defaults)

    /** colors(container, focusedContainer) with defaults */
    @JvmStatic
    fun buttonColors(container: Long, focusedContainer: Long, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        y5.n_2.b(container, focusedContainer, composer, changed, defaults)
}
