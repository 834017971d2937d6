// Stand-in for Compose's MeasurePolicy: what a layout node measures its children by. Nothing
// measures here; a policy only names the arrangement and alignment it was made from.
package v2

import androidx.compose.ui.layout.findRootCoordinates

interface u0_2 : app.measure.MeasurePolicy, app.ui.layout.MeasurePolicy

/** LayoutCoordinates under its shortened name. */
typealias a0_2 = androidx.compose.ui.layout.LayoutCoordinates

/** Layout modifiers as compiled code calls them: onGloballyPositioned (l) and layout (j); nothing is laid out. */
object d0_2 {
    @JvmStatic
    fun l(modifier: app.ui.modifier.Modifier, onPositioned: Function1<*, *>): x1.q_2 = modifier.d(x1.Plain("onGloballyPositioned", onPositioned))

    @JvmStatic
    fun j(modifier: app.ui.modifier.Modifier, measure: Function3<*, *, *, *>): x1.q_2 = modifier.d(x1.Plain("layout", measure))

    /** boundsInWindow(coordinates, clip): the bounds of the coordinates seen from their root. */
    @JvmStatic
    fun e(coordinates: a0_2, clip: Boolean): d2.c_2 = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, clip)
}

/** ContentScale (androidx.compose.ui.layout.ContentScale is an alias): how an image fills its bounds; nothing draws. */
class l private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val a = l("Crop")
        @JvmField val b = l("Fit")
        @JvmField val e = l("FillWidth")
        val Crop get() = a
        val Fit get() = b
    }
}
