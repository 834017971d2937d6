/*
 * Adapts a wrapped evaluator in one of three modes fixed by kind: an ancestor search, a plain
 * pass-through, or a negation. cost() and toString() branch on kind the same way matches() does.
 */
package app.selector

import app.markup.Element
import app.markup.Node

/**
 * Wraps an evaluator in one of three ways, chosen by [kind]:
 * 0 matches a node that has a matching ancestor (descendant combinator),
 * 1 is `:is(...)`, any other value is `:not(...)`.
 */
internal class ScopedEvaluator(
    evaluator: Evaluator,
    @JvmField val kind: Int,
) : WrappingEvaluator(evaluator) {
    /**
     * The ancestor search may run the inner evaluator once per ancestor, so its cost is multiplied
     * rather than raised by 2.
     */
    override fun cost(): Int = when (kind) {
        0 -> evaluator.cost() * 8
        1 -> evaluator.cost() + 2
        else -> evaluator.cost() + 2
    }

    override fun matches(root: Element, node: Node): Boolean {
        when (kind) {
            0 -> {
                // The root itself never counts as a descendant. The walk stops after testing root,
                // so nodes above the root are never tested.
                if (root !== node) {
                    var ancestor: Node? = node.parentNode
                    while (ancestor != null) {
                        if (evaluatorMatches(root, ancestor)) return true
                        if (ancestor === root) break
                        ancestor = ancestor.parent
                    }
                }
                return false
            }
            1 -> return evaluator.evaluate(root, node)
            else -> return !evaluatorMatches(root, node)
        }
    }

    override fun toString(): String = when (kind) {
        0 -> "$evaluator "
        1 -> ":is($evaluator)"
        else -> ":not($evaluator)"
    }
}
