// Stand-in for the markdown parser library's token types (its MarkdownTokenTypes), under the name
// that the copied list check (app.crypto.TextHelper.hasLooseContent) uses: the tokens it tells apart.
package markdown

object TokenKinds {
    @JvmField val EOL = TokenType("EOL", true)
    @JvmField val WHITE_SPACE: TokenType = WhiteSpaceType("WHITE_SPACE", true)
    @JvmField val LIST_BULLET = TokenType("LIST_BULLET", true)
    @JvmField val LIST_NUMBER = TokenType("LIST_NUMBER", true)
}
