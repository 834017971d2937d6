// Stand-in for Compose's Placeable.PlacementScope: where a layout's placement block puts its
// children. Nothing is laid out here, so placing records nothing.
package v2

abstract class k1_2 {
    /** placeRelative */
    fun p(placeable: l1_2, x: Int, y: Int) {}

    /** place */
    fun i(placeable: l1_2, x: Int, y: Int) {}

    /** place with a zIndex */
    fun g(placeable: l1_2, x: Int, y: Int, zIndex: Float) {}

    companion object {
        /** placeRelative(placeable, x, y) with its default zIndex, as compiled callers call it */
        fun p(scope: k1_2, placeable: l1_2, x: Int, y: Int) = scope.p(placeable, x, y)

        /** place(placeable, x, y) with its default zIndex, as compiled callers call it */
        fun i(scope: k1_2, placeable: l1_2, x: Int, y: Int) = scope.i(placeable, x, y)
    }
}
