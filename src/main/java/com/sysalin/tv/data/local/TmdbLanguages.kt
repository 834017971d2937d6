package com.sysalin.tv.data.local

import java.util.Locale

/** A language that TMDB can answer in, under the code that TmdbSettings.language holds. */
data class TmdbLanguage(val code: String)

/** The languages that the TMDB settings offer (every ISO 639 language) and how each is shown. */
object TmdbLanguages {
    val all: List<TmdbLanguage> = Locale.getISOLanguages().map { TmdbLanguage(it) }

    fun label(language: TmdbLanguage): String = Locale(language.code).displayLanguage.ifEmpty { language.code }
}
