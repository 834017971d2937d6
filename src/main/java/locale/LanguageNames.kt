package locale

import java.util.Locale

/** Languages' names for the track menus. */
object LanguageNames {
    /** A language code's name in the device's language ("de" or "ger" gives German); the code itself when unknown. */
    fun displayName(code: String): String =
        Locale.forLanguageTag(code.replace('_', '-')).getDisplayLanguage(Locale.getDefault()).takeIf { it.isNotBlank() && it != code }
            ?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: code
}
