// Stand-in for Compose's semantics property setters under their shortened names (f3.a0_2), over
// the semantics block's receiver (f3.c0_2): d sets the content description, e the role, f the selected state, h the
// toggleable state (h3.a_2).
package f3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

typealias c0_2 = SemanticsPropertyReceiver

object a0_2 {
    @JvmStatic
    fun d(scope: c0_2, description: String) {
        scope.contentDescription = description
    }

    @JvmStatic
    fun f(scope: c0_2, selected: Boolean) {
        scope.selected = selected
    }

    @JvmStatic
    fun h(scope: c0_2, state: h3.a_2) {
        scope.values["toggleableState"] = state
    }

    /** Sets the role by its number (5: an image). */
    @JvmStatic
    fun e(scope: c0_2, role: Int) {
        scope.role = androidx.compose.ui.semantics.Role(role)
    }

    /** A flag that a player button sets while it is not dimmed (app.player.LayerLambda); which property the shortened name stands for is not known, so it is kept under that name. */
    @JvmStatic
    fun a(scope: c0_2) {
        scope.values["a"] = true
    }
}
