// Stand-in for an item's selected and focused states under a copied name (DispatchLambda's last kind
// draws the highlight while either is set).
package textfield

class HighlightState(val selectedState: runtime.ObservedState, val focusedState: runtime.ObservedState)
