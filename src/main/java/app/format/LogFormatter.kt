package app.format

/** A body as one log line: its line breaks folded and at most [MAX_LENGTH] characters. */
object LogFormatter {
    private const val MAX_LENGTH = 1000

    fun format(text: String): String = text.replace(Regex("\\s*\\n\\s*"), " ").let { if (it.length > MAX_LENGTH) it.take(MAX_LENGTH) + "…" else it }
}
