// Stand-ins for Compose's Placeable and its PlacementScope under copied names (layout.PlaceableItem,
// layout.PlacingScope), joined to the one placement stand-in (v2.k1_2, v2.l1_2). Nothing is laid out
// here, so placing records nothing.
package layout

typealias PlaceableItem = v2.l1_2

abstract class PlacingScope : v2.k1_2() {
    /** Density.roundToPx: one pixel per dp here. */
    fun toPx(value: Float): Int = Math.round(value)

    fun place(placeable: PlaceableItem, x: Int, y: Int, zIndex: Float) = i(placeable, x, y)

    companion object {
        fun placeRelative(scope: PlacingScope, placeable: PlaceableItem, x: Int, y: Int) = scope.p(placeable, x, y)

        fun placeRelativeWithLayer(scope: PlacingScope, placeable: PlaceableItem, x: Int, y: Int) = scope.p(placeable, x, y)

        fun placeWithLayer(scope: PlacingScope, placeable: PlaceableItem, x: Int, y: Int, layerBlock: Any?, defaults: Int) = scope.i(placeable, x, y)
    }
}
