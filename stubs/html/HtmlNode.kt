// Stand-in for the HTML parser's node and text node under the copied names app/ui5's ComposeLambda
// uses: a node has a name; a text node ("#text") has its text.
package html

open class HtmlNode(@JvmField val name: String) {
    fun hasName(other: String): Boolean = name == other
}

class TextNode(private val content: String) : HtmlNode("#text") {
    fun text(): String = content
}
