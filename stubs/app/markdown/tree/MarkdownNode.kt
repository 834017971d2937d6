// Stand-in for the markdown parser library's tree node (its ASTNode), under the name that the copied
// list check (app.crypto.TextHelper.hasLooseContent) uses: a node's type and its children in order.
package app.markdown.tree

import markdown.TokenType

open class MarkdownNode(@JvmField val type: TokenType, private val childNodes: List<MarkdownNode> = emptyList()) {
    fun children(): List<MarkdownNode> = childNodes
}
