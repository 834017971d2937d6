// Stand-in for a parser's character classes under the copied name app/ui5's ComposeLambda uses:
// HTML whitespace (tab, line feed, form feed, carriage return, space).
package chars

object CharClasses {
    @JvmStatic
    fun isWhitespace(c: Char): Boolean = c == '\t' || c == '\n' || c == '\u000C' || c == '\r' || c == ' '
}
