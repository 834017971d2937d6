/*
 * Fold step that joins element strings with commas and puts no separator before the first.
 */
package app.ui.modifier

object ElementJoinLambda : (String, Modifier.Element) -> String {
    override fun invoke(acc: String, element: Modifier.Element): String {
        return if (acc.isEmpty()) "$element" else "$acc, $element"
    }
}
