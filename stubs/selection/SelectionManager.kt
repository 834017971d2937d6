// Stand-in for Compose foundation's TextFieldSelectionManager under a copied name: the field it serves and the last
// selection made at a pointer position.
package selection

import textfield.SelectionAdjuster
import textfield.TextFieldState

class SelectionManager(@JvmField val fieldState: Any?) {
    var lastSelection: Long? = null

    fun select(layout: TextFieldState.LayoutResult, position: Long, isStartOfSelection: Boolean, adjuster: SelectionAdjuster) {
        lastSelection = position
    }
}
