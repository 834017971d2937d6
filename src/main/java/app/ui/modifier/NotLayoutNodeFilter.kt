/*
 * Predicate that accepts every element except ListEditor instances.
 */
package app.ui.modifier

object NotLayoutNodeFilter : (Modifier.Element) -> Boolean {
    override fun invoke(element: Modifier.Element) = element !is ListEditor
}
