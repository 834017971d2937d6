package app.selector

import app.markup.Element
import app.markup.Node

/** One test of a markup selector: whether a node under a root element matches. */
abstract class Evaluator {
    /** Whether [node], under [root], matches this test. */
    abstract fun matches(root: Element, node: Node): Boolean

    /** The relative cost of the test; cheaper tests run first when several are combined. */
    open fun cost(): Int = 5

    /** Whether the test looks at non-element nodes (text) as well as elements. */
    open val includeTextNodes: Boolean get() = false

    /** Clears whatever the test remembered between two selections. */
    open fun reset() {}

    fun evaluate(root: Element, node: Node): Boolean = matches(root, node)

    /** Whether [element], a descendant (or relative) of [root], matches; tests that look below override it. */
    open fun matchesDescendant(root: Element, element: Element): Boolean = matches(root, element)
}

/** Several tests that must all match (a compound selector such as div.a); cheapest first. */
open class CompoundEvaluator(evaluators: Collection<Evaluator>) : Evaluator() {
    @JvmField
    val evaluators: List<Evaluator> = evaluators.sortedBy { it.cost() }

    override fun cost(): Int = evaluators.sumOf { it.cost() }

    override fun matches(root: Element, node: Node): Boolean = evaluators.all { it.evaluate(root, node) }

    override fun reset() = evaluators.forEach { it.reset() }
}

/** A test made from another one ([evaluator]), such as a sibling or ancestor combinator. */
abstract class WrappingEvaluator(@JvmField val evaluator: Evaluator) : Evaluator() {
    override val includeTextNodes: Boolean get() = evaluator.includeTextNodes

    override fun reset() = evaluator.reset()

    fun evaluatorMatches(root: Element, node: Node): Boolean = evaluator.evaluate(root, node)
}
