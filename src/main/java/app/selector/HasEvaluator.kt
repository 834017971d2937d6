/*
 * Matches an element when some node under it, or, for relative inner selectors, one of its
 * siblings, satisfies the wrapped evaluator. The descendant walk borrows a NodeIterator from a
 * pool held by the companion and gives it back when done.
 */
package app.selector

import app.markup.Element
import app.markup.Node
import app.markup.NodeIterator
import io.sentry.internal.debugmeta.c_2

/** Matches if the element has a descendant matching the stored evaluator.  */
internal class HasEvaluator(evaluator: Evaluator) : WrappingEvaluator(evaluator) {
    /**
     * This is true only when the inner evaluator is a compound containing a + or ~ combinator,
     * since those must be checked against siblings as well as descendants.
     */
    @JvmField
    val hasRelativeInner: Boolean = evaluator is CompoundEvaluator &&
            evaluator.evaluators.any { it is PrecedingSiblingEvaluator || it is PreviousSiblingEvaluator }

    override fun cost(): Int = evaluator.cost() * 10

    override fun matchesDescendant(root: Element, element: Element): Boolean {
        if (hasRelativeInner) {
            // sibling combinators inside the evaluator are tested against the element's siblings
            val parent = element.parent
            // With no parent, the walk starts at the element itself, which the loop skips.
            var sibling: Element? = if (parent != null) parent.firstElementChild else element
            while (sibling != null) {
                // The element is passed as root, so the inner sibling evaluators treat it as the
                // scope.
                if (sibling !== element && evaluator.matchesDescendant(element, sibling)) return true
                sibling = sibling.nextElementSibling
            }
        }

        val tree = pool.j() as NodeIterator
        // The iteration starts at the element itself, so the first node it returns is skipped on
        // the next lines.
        tree.reset(element)
        try {
            while (tree.hasNext()) {
                val node = tree.next()
                if (node === element) continue // don't test self
                if (evaluator.evaluate(element, node)) return true
            }
            return false
        } finally {
            // The finally block runs on every exit, including the early true return.
            pool.H(tree)
        }
    }

    companion object {
        /**
         * A single pool in the companion object is shared by every HasEvaluator instance.
         */
        @JvmField
        val pool = c_2({ NodeIterator(Element("html")) }, 18)
    }

    /* Only elements are matched, through [matchesDescendant]. */
    override fun matches(root: Element, node: Node): Boolean = false

    override fun toString(): String = ":has($evaluator)"
}
