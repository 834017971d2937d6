/*
 * Matches a node whose nearest earlier sibling satisfies the wrapped evaluator.
 */
package app.selector

import app.markup.Element
import app.markup.Node

/**Immediately previous sibling evaluator (e.g. div + p)  */
internal class PreviousSiblingEvaluator(evaluator: Evaluator) : WrappingEvaluator(evaluator) {
    override fun cost(): Int = evaluator.cost() + 2

    override fun matches(root: Element, node: Node): Boolean {
        if (root === node) return false
        // With includeTextNodes, the immediately previous node counts. Otherwise non-element nodes
        // are skipped back to the nearest element.
        val sib: Node? =
            if (includeTextNodes) node.previousSibling
            else {
                var previous = node.previousSibling
                while (previous != null && previous !is Element) previous = previous.previousSibling
                previous
            }
        // There is no match when no such sibling exists.
        return sib != null && evaluatorMatches(root, sib)
    }

    override fun toString(): String = "$evaluator + "
}
