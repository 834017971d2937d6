package tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import java.util.Locale

/** How a TMDB language maps to the countries whose ratings and certifications it reads. */
object PersonMapper {
    /** True when every letter of [text] is a Latin one (digits, spaces and signs aside). */
    fun isLatinText(text: String): Boolean = text.all { !it.isLetter() || Character.UnicodeScript.of(it.code) == Character.UnicodeScript.LATIN }

    /** True when a credit's title is blank or not in Latin letters: TMDB had no translation for it. */
    fun hasUntranslatedTitles(credits: TmdbPersonCreditsResponse?): Boolean =
        (credits?.cast.orEmpty().map { it.title ?: it.name } + credits?.crew.orEmpty().map { it.title ?: it.name }).any { it.isNullOrBlank() || !isLatinText(it) }

    /** The English titles of [credits], by title id. */
    fun localizedTitles(credits: TmdbPersonCreditsResponse?): Map<Int, String> =
        (credits?.cast.orEmpty().map { it.id to (it.title ?: it.name) } + credits?.crew.orEmpty().map { it.id to (it.title ?: it.name) })
            .mapNotNull { (id, title) -> title?.takeIf { it.isNotBlank() }?.let { id to it } }.toMap()

    /** The person's name: the local one, unless it is blank or (outside Chinese, Japanese and Korean) not in Latin letters, then the English one, else the original. */
    fun resolveName(name: String?, originalName: String?, englishName: String?, language: String): String? {
        val cjk = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
        return name?.takeIf { it.isNotBlank() && (cjk || isLatinText(it)) } ?: englishName?.takeIf { it.isNotBlank() }
            ?: name?.takeIf { it.isNotBlank() } ?: originalName?.takeIf { it.isNotBlank() }
    }

    /** The countries of [language] ("pt-BR" gives BR, then PT; "de" gives DE), in the order they are tried. */
    fun countryCodes(language: String): List<String> {
        val locale = Locale.forLanguageTag(language)
        return listOf(locale.country, locale.language).filter { it.isNotBlank() }.map { it.uppercase(Locale.US) }.distinct()
    }
}
