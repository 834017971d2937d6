/*
 * Shared ranking and parsing helpers for trailer selection, where a lower rank sorts first and
 * unparseable dates sink to the bottom.
 */
package app.media2

import java.time.Duration
import java.time.Instant

object TrailerUtils {
    val cacheTtl: Duration = Duration.ofHours(3)
    val videoIdPattern = Regex("""^[a-zA-Z0-9_-]{11}$""")

    fun parseInstantMillis(value: String?): Long {
        // Blank or malformed timestamps return Long.MIN_VALUE, so descending sorts put them last.
        if (value.isNullOrBlank()) return Long.MIN_VALUE
        return runCatching { Instant.parse(value).toEpochMilli() }
            .getOrDefault(Long.MIN_VALUE)
    }

    @JvmStatic
    fun languageRank(preferred: String, language: String?): Int {
        val lang = language?.trim()?.lowercase()
        return when {
            lang == preferred -> 0
            lang == "en" -> 1
            else -> 2
        }
    }

    fun typeRank(type: String?): Int {
        val value = type?.trim()?.lowercase()
        return when (value) {
            "trailer" -> 0
            "teaser" -> 1
            else -> 2
        }
    }

    /**
     * For example, " pt_br " becomes "pt-BR", blank input returns en-US, and "EN" becomes "en",
     * which then maps to "en-US".
     */
    fun normalizeLanguage(language: String?): String {
        val normalized = language
            ?.trim()
            ?.replace('_', '-')
            .orEmpty()
            .ifBlank { return "en-US" }
            .let { value ->
                if (!value.contains('-')) return@let value.lowercase()
                val parts = value.split("-", limit = 2)
                val base = parts[0].lowercase()
                val region = parts.getOrNull(1)?.uppercase()
                // A trailing hyphen such as "fr-" leaves an empty region, so only the base is
                // kept.
                if (region.isNullOrBlank()) base else "$base-$region"
            }

        return when (normalized) {
            "en" -> "en-US"
            "es-419" -> "es-MX"
            else -> normalized
        }
    }
}
