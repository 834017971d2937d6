/*
 * Matches a node by testing evaluators right to left while climbing one parent per step, each
 * evaluator checked against a successively higher ancestor.
 */
package app.selector

import app.internal.StringUtil
import app.markup.Element
import app.markup.Node

/**
 * Direct evaluation chain, with an evaluator for each section of a potential descendant chain.<br>
 * The target element of the chain is the *rightmost* element.<br>
 * Evaluation happens by recursing up through the path until there's an evaluator mismatch.<br>
 * If we exceed the depth of the stored evaluator chain, the evaluation fails (returns false).
 */
internal class ChainEvaluator(evaluator: Evaluator) : WrappingEvaluator(evaluator) {
    /**
     * The list starts with the wrapped evaluator; its last entry is tested against the target node
     * itself.
     */
    @JvmField
    val evaluators: ArrayList<Evaluator> = arrayListOf(evaluator)
    @JvmField
    var cost = 2 // at least the combined evaluators + this

    init {
        cost += evaluator.cost()
    }

    override fun cost(): Int = cost

    /**
     * Each chained evaluator is reset before the base reset, so no entry keeps state from an
     * earlier match.
     */
    override fun reset() {
        evaluators.forEach { it.reset() }
        super.reset()
    }

    override fun matches(root: Element, node: Node): Boolean {
        if (node === root) return false

        var check: Node? = node
        // For example, with evaluators [A, B], B is tested on the node and A on its parentNode.
        // The result is true only if both match, and false if a parent runs out first.
        var index = evaluators.size - 1
        while (index >= 0) {
            val eval = evaluators[index]
            if (check != null && eval.evaluate(root, check)) check = check.parentNode
            else return false
            index--
        }
        return true
    }

    override fun toString(): String = StringUtil.join(" > ", evaluators)
}
