// Stand-in for Compose's semantics property setters under their shortened names: the scope is the
// semantics block's receiver, and each setter sets one of its properties.
package semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

typealias SemanticsScope = SemanticsPropertyReceiver

object SemanticsSetters {
    fun setLabel(scope: SemanticsScope, label: String) { scope.contentDescription = label }
    fun setRole(scope: SemanticsScope, role: Int) { scope.role = Role(role) }
    fun setSelected(scope: SemanticsScope, selected: Boolean) { scope.selected = selected }
}

/** The semantics modifier under this copied name (see app.semantics.Semantics). */
typealias Semantics = app.semantics.Semantics
