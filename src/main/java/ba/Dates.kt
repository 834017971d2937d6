package ba

import java.time.LocalDate

/** Release dates as the addons give them: "2024-05-01", or a timestamp that starts with one. */
object Dates {
    /** The date that [text] starts with, or null when there is no text or it holds no date. */
    @JvmStatic
    fun parseDate(text: String?): LocalDate? = text?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }

    /** Whether [text] is a year alone, such as "1999". */
    @JvmStatic
    fun isBareYear(text: String): Boolean = text.length == 4 && text.all { it.isDigit() }
}
