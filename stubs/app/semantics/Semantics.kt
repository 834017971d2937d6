// Stand-in for Compose's semantics modifier under the app's copied name (see f3.r_2).
package app.semantics

object Semantics {
    @JvmStatic
    fun semantics(modifier: app.ui.modifier.Modifier, mergeDescendants: Boolean, block: Function1<*, *>) = f3.r_2.a(modifier, mergeDescendants, block)
}
