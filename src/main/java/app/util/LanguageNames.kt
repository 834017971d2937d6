package app.util

import java.util.Locale

/** A language code ("en", "pt-BR", "eng") as its name in the device's language; an unknown code as it is. */
fun languageDisplayName(code: String): String = Locale.forLanguageTag(code).displayLanguage.ifEmpty { code }
