/*
 * Declares the shared TokenType constants for markdown element kinds as static finals, each built
 * once when the class initializes, so every reader sees the same instance for a given kind. Each
 * constant's name string matches its field name. The groups cover blocks, inline emphasis, link
 * parts and forms, and heading levels.
 */
package markdown;

/**
 * Abstract and holding only static members, so it serves purely as a constant holder and is never
 * instantiated directly.
 */
public abstract class MarkdownTokens {
    public static final TokenType MARKDOWN_FILE = new TokenType("MARKDOWN_FILE", false);
    public static final TokenType UNORDERED_LIST = new TokenType("UNORDERED_LIST", false);
    public static final TokenType ORDERED_LIST = new TokenType("ORDERED_LIST", false);
    public static final TokenType LIST_ITEM = new TokenType("LIST_ITEM", false);
    public static final TokenType BLOCK_QUOTE = new TokenType("BLOCK_QUOTE", false);
    public static final TokenType CODE_FENCE = new TokenType("CODE_FENCE", false);
    public static final TokenType CODE_BLOCK = new TokenType("CODE_BLOCK", false);
    public static final TokenType CODE_SPAN = new TokenType("CODE_SPAN", false);
    public static final TokenType HTML_BLOCK = new TokenType("HTML_BLOCK", false);
    /**
     * PARAGRAPH is one of exactly five constants built with true as the second argument, alongside
     * LINK_LABEL, LINK_DESTINATION, LINK_TITLE and LINK_TEXT.
     */
    public static final TokenType PARAGRAPH = new TokenType("PARAGRAPH", true);
    public static final TokenType EMPH = new TokenType("EMPH", false);
    public static final TokenType STRONG = new TokenType("STRONG", false);

    /**
     * The link constants list definitions and their parts, then the inline, full-reference and
     * short-reference forms, images and autolinks.
     */
    public static final TokenType LINK_DEFINITION = new TokenType("LINK_DEFINITION", false);
    public static final TokenType LINK_LABEL = new TokenType("LINK_LABEL", true);
    public static final TokenType LINK_DESTINATION = new TokenType("LINK_DESTINATION", true);
    public static final TokenType LINK_TITLE = new TokenType("LINK_TITLE", true);
    public static final TokenType LINK_TEXT = new TokenType("LINK_TEXT", true);
    public static final TokenType INLINE_LINK = new TokenType("INLINE_LINK", false);
    public static final TokenType FULL_REFERENCE_LINK = new TokenType("FULL_REFERENCE_LINK", false);
    public static final TokenType SHORT_REFERENCE_LINK = new TokenType("SHORT_REFERENCE_LINK", false);
    public static final TokenType IMAGE = new TokenType("IMAGE", false);
    public static final TokenType AUTOLINK = new TokenType("AUTOLINK", false);

    /**
     * The headings use two SETEXT levels and six ATX levels, with one constant per level.
     */
    public static final TokenType SETEXT_1 = new TokenType("SETEXT_1", false);
    public static final TokenType SETEXT_2 = new TokenType("SETEXT_2", false);
    public static final TokenType ATX_1 = new TokenType("ATX_1", false);
    public static final TokenType ATX_2 = new TokenType("ATX_2", false);
    public static final TokenType ATX_3 = new TokenType("ATX_3", false);
    public static final TokenType ATX_4 = new TokenType("ATX_4", false);
    public static final TokenType ATX_5 = new TokenType("ATX_5", false);
    public static final TokenType ATX_6 = new TokenType("ATX_6", false);
}
