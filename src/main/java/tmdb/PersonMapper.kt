package tmdb

import java.util.Locale

/** How a TMDB language maps to the countries whose ratings and certifications it reads. */
object PersonMapper {
    /** The countries of [language] ("pt-BR" gives BR, then PT; "de" gives DE), in the order they are tried. */
    fun countryCodes(language: String): List<String> {
        val locale = Locale.forLanguageTag(language)
        return listOf(locale.country, locale.language).filter { it.isNotBlank() }.map { it.uppercase(Locale.US) }.distinct()
    }
}
