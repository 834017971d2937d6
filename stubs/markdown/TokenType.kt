// Stand-in for the markdown parser library's element type (its IElementType), under the names that
// the copied token tables (markdown.MarkdownTokens, WhiteSpaceType) and the range classes
// (app.ranges, as markdown.a_2) use: a named kind of node or token.
package markdown

open class TokenType(@JvmField val name: String, @JvmField val isToken: Boolean) {
    override fun toString(): String = name
}

typealias a_2 = TokenType
