// Stand-in for Compose's semantics modifier under the app's copied name (see f3.r_2).
package app.semantics

object Semantics {
    @JvmStatic
    fun semantics(modifier: app.ui.modifier.Modifier, mergeDescendants: Boolean, block: Function1<*, *>) = f3.r_2.a(modifier, mergeDescendants, block)
}

/** The semantics block's receiver under this copied name (see semantics.SemanticsReceiver). */
typealias SemanticsReceiver = androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** AccessibilityAction: an action's label and what it runs (true when it was handled). */
class LabeledAction(val label: String?, val action: (() -> Boolean)?)

/** SemanticsActions' click and long-click keys under these copied names. */
object SemanticsActionKeys {
    @JvmField val primaryAction = androidx.compose.ui.semantics.SemanticsPropertyKey<LabeledAction>("OnClick")
    @JvmField val secondaryAction = androidx.compose.ui.semantics.SemanticsPropertyKey<LabeledAction>("OnLongClick")
}
