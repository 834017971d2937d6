/*
 * Turns a badge JSON payload into a BadgeImport named after its source URL, keeping only usable
 * filters and failing with IllegalArgumentException on bad input.
 */
package app.streams

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal object BadgeImportParser {
    /**
     * The parser skips unknown keys and accepts lenient JSON, so extra or loosely formatted fields
     * in a payload do not fail the import.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        prettyPrint = false
    }

    fun parseImport(sourceUrl: String, payload: String): BadgeImport {
        // Both decoding failure types are rethrown as IllegalArgumentException with the same
        // prefix, so callers catch only one type.
        val imported = try {
            json.decodeFromString(BadgeImportJson.serializer(), payload)
        } catch (e: SerializationException) {
            throw IllegalArgumentException("Invalid badge JSON: ${e.message.orEmpty()}")
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid badge JSON: ${e.message.orEmpty()}")
        }
        // A filter is kept only when both its trimmed name and pattern are non-blank. Missing text
        // fields become empty strings, and a missing enabled flag means enabled.
        val filters = imported.filters.mapNotNull { raw ->
            val name = raw.name.orEmpty().trim()
            val pattern = raw.pattern.orEmpty().trim()
            if (name.isNotBlank() && pattern.isNotBlank()) {
                BadgeFilter(
                    key = raw.key.orEmpty(),
                    tag = raw.tag.orEmpty(),
                    name = name,
                    pattern = pattern,
                    note = raw.note.orEmpty(),
                    enabled = raw.enabled ?: true,
                    color = raw.color.orEmpty(),
                    icon = raw.icon.orEmpty(),
                    title = raw.title.orEmpty(),
                    hint = raw.hint.orEmpty(),
                )
            } else {
                null
            }
        }
        if (filters.isEmpty()) throw IllegalArgumentException("Badge import did not contain any usable filters.")
        // Groups are copied without filtering, with the same defaults.
        val groups = imported.groups.map {
            BadgeGroup(
                key = it.key.orEmpty(),
                title = it.title.orEmpty(),
                hint = it.hint.orEmpty(),
                enabled = it.enabled ?: true,
            )
        }
        // The trimmed URL is the import name, so StreamSettings.upsertImport replaces an earlier
        // import from the same URL, ignoring case.
        return BadgeImport(
            name = sourceUrl.trim(),
            filters = filters,
            groups = groups,
            isDefault = true,
        )
    }
}
