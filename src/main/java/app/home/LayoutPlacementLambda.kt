/*
 * Places the held placeable at offset (0, 0), through p when mode is 0 and through i for any other
 * mode.
 */
package app.home

import v2.k1_2
import v2.l1_2

class LayoutPlacementLambda(private val placeable: l1_2, private val mode: Int) : Function1<k1_2, Unit> {
    override fun invoke(place: k1_2) {
        when (mode) {
            0 -> place.p(placeable, 0, 0)
            else -> place.i(placeable, 0, 0)
        }
    }
}
