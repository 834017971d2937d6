package com.sysalin.tv.domain.model

import java.util.Locale

/** A two-letter language code from a tag such as "en-US", "EN" or "eng"; null when blank or unknown. */
fun normalizeLanguageCode(code: String?): String? {
    val tag = code?.trim()?.replace('_', '-')?.substringBefore('-')?.lowercase(Locale.ROOT)
    if (tag.isNullOrEmpty()) return null
    if (tag.length == 2) return tag
    return Locale.getAvailableLocales().firstOrNull { runCatching { it.isO3Language }.getOrNull() == tag }?.language
}

/** The main language of a country, given as a two-letter code ("DE") or an English name ("Germany"). */
fun countryToLanguageCode(country: String?): String? {
    val value = country?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val locale = Locale.getAvailableLocales().firstOrNull { locale ->
        locale.country.isNotEmpty() && (
            locale.country.equals(value, ignoreCase = true) ||
                locale.getDisplayCountry(Locale.ENGLISH).equals(value, ignoreCase = true)
            )
    }
    return locale?.language?.takeIf { it.isNotEmpty() }
}

/** The language a title is in: its own language, else its country's. */
fun Meta.resolveContentLanguage(): String? = normalizeLanguageCode(language) ?: countryToLanguageCode(country)

/** A colour as "#RRGGBB", the form a user types one in. */
fun formatHexColor(color: Int): String = String.format(Locale.ROOT, "#%06X", color and 0xFFFFFF)
