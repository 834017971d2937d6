package app.player

/** Cleaning of subtitle cue text before it is shown. */
object TextCleaner {
    /** Subtitle markup: ASS/SSA override blocks such as {\an8} and HTML-like tags such as <i>. */
    @JvmField
    val markupRegex = Regex("\\{[^}]*\\}|<[^>]*>")
}
