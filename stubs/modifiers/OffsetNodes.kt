// Stand-ins for Compose's offset modifier nodes under copied names (Modifier.offset(x, y), its lambda
// form and absoluteOffset): DispatchLambda kinds 9 to 11 place a child by them.
package modifiers

class OffsetNode(val offsetX: Float, val offsetY: Float, val rtlAware: Boolean)

class OffsetLambdaNode(val offsetProvider: (layout.PlacingScope) -> Any, val rtlAware: Boolean)

class PlacementOffsetNode(val offsetX: Float, val offsetY: Float, val rtlAware: Boolean)
