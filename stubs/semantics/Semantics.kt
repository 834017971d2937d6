// Stand-in for Compose's semantics property setters under their shortened names: the scope is the
// semantics block's receiver, and each setter sets one of its properties.
package semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

typealias SemanticsScope = SemanticsPropertyReceiver

/** The semantics block's receiver under the name app/ui5's ComposeLambda uses. */
typealias SemanticsReceiver = SemanticsPropertyReceiver

/** A flag property (a Unit-valued key) under the name app/ui5's ComposeLambda sets. */
object SemanticsKeys {
    @JvmField val flag = androidx.compose.ui.semantics.SemanticsPropertyKey<Unit>("flag")
}

/** The role setter under the name MappingFunction kind 1 calls (0: Button). */
object SemanticsHelpers {
    fun configure(scope: SemanticsScope?, role: Int) = SemanticsSetters.setRole(scope!!, role)
}

object SemanticsSetters {
    fun setLabel(scope: SemanticsScope, label: String) { scope.contentDescription = label }
    fun setRole(scope: SemanticsScope, role: Int) { scope.role = Role(role) }
    fun setSelected(scope: SemanticsScope, selected: Boolean) { scope.selected = selected }
    fun setHeading(scope: SemanticsScope) { scope.values["heading"] = Unit }
}

/** The semantics modifier under this copied name (see app.semantics.Semantics). */
typealias Semantics = app.semantics.Semantics
