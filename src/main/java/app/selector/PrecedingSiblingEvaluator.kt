/*
 * Matches a node when any earlier sibling satisfies the wrapped evaluator.
 */
package app.selector

import app.markup.Element
import app.markup.Node

/**  Any preceding sibling evaluator (e.g. div ~ p)  */
internal class PrecedingSiblingEvaluator(evaluator: Evaluator) : WrappingEvaluator(evaluator) {
    override fun cost(): Int = evaluator.cost() * 3

    override fun matches(root: Element, node: Node): Boolean {
        if (root === node) return false
        // Without a parent, the scan starts at the node itself and ends at once with false.
        val first = node.parent?.firstChild ?: node
        var sib: Node? = first
        // Every earlier child, element or not, is tested, stopping before the node.
        while (sib != null && sib !== node) {
            if (evaluatorMatches(root, sib)) return true
            sib = sib.nextSibling
        }
        return false
    }

    override fun toString(): String = "$evaluator ~ "
}
