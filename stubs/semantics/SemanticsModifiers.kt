// Stand-in for Compose's semantics modifier under the copied name that app/ui/UiContentLambda calls (f3.r_2's).
package semantics

object SemanticsModifiers {
    @JvmStatic
    fun semantics(modifier: app.ui.modifier.Modifier, mergeDescendants: Boolean, block: Any?) = f3.r_2.a(modifier, mergeDescendants, block as Function1<*, *>)
}
