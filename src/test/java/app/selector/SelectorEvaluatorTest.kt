package app.selector

import app.markup.Element
import app.markup.Node
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SelectorEvaluatorTest {
    private class Tag(val name: String) : Evaluator() {
        override fun matches(root: Element, node: Node) = node is Element && node.tagName == name
    }

    @Test
    fun siblingAndHasCombinatorsWalkTheTree() {
        val div = Element("div")
        val p = Element("p")
        val span = Element("span")
        val html = Element("html").appendChild(div).appendChild(Node()).appendChild(p)
        div.appendChild(span)

        // div + p: the text node between them is skipped.
        assertTrue(PreviousSiblingEvaluator(Tag("div")).matches(html, p))
        assertFalse(PreviousSiblingEvaluator(Tag("p")).matches(html, div))
        // div ~ p, and html > div > span through the chain of parents.
        assertTrue(PrecedingSiblingEvaluator(Tag("div")).matches(html, p))
        val chain = ChainEvaluator(Tag("div")).apply { evaluators.add(Tag("span")) }
        assertTrue(chain.matches(html, span))
        // :has(span) holds for the div, not for the p.
        assertTrue(HasEvaluator(Tag("span")).matchesDescendant(html, div))
        assertFalse(HasEvaluator(Tag("span")).matchesDescendant(html, p))
    }
}
