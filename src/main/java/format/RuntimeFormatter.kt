package format

/** A title's runtime as shown: minutes ("107") become "1h 47m"; other text is shown as it is. */
object RuntimeFormatter {
    fun format(runtime: String?): String? {
        val text = runtime?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val minutes = text.toIntOrNull() ?: return text
        return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
    }
}
