/*
 * Keeps the badge imports and rewrites them through normalized(), which trims names, merges
 * duplicates, caps the count and fixes a single default. upsertImport adds or replaces one import
 * and then normalizes.
 */
package app.streams

import kotlinx.serialization.Serializable

/**
 * Badge rules: ordered [BadgeImport]s (pattern groups). At most three imports are kept,
 * one of them marked as default.
 */
@Serializable
data class StreamSettings(
    val imports: List<BadgeImport> = emptyList(),
) {
    companion object {
        fun withImports(imports: List<BadgeImport>): StreamSettings = StreamSettings(imports = imports)
    }

    /**
     * Counts the enabled filters of the default import, falling back to the first import, or
     * returns 0 when there are no imports.
     */
    fun activeFilterCount(): Int = (imports.firstOrNull { it.isDefault } ?: imports.firstOrNull())?.filters?.count { it.enabled } ?: 0

    fun hasImports(): Boolean = imports.isNotEmpty()

    fun normalized(): StreamSettings {
        val seen = mutableListOf<BadgeImport>()
        imports.forEach { item ->
            val name = item.name.trim()
            // Imports with a blank name or no filters are dropped.
            if (name.isBlank() || item.filters.isEmpty()) return@forEach
            val normalized = item.copy(name = name)
            val duplicateIndex = seen.indexOfFirst { it.name.equals(name, ignoreCase = true) }
            // A later import with the same name, ignoring case, replaces the earlier one in place.
            // New names stop being added after three.
            if (duplicateIndex >= 0) seen[duplicateIndex] = normalized else if (seen.size < 3) seen.add(normalized)
        }

        if (seen.isEmpty()) return withImports(emptyList())

        // For example, the list "A" (default), " a ", "B", "C", "D" normalizes to "a", "B", "C".
        // "D" is over the cap, and since the replacing "a" is not flagged, index 0 becomes the
        // default.
        val defaultIndex = seen.indexOfFirst { it.isDefault }.takeIf { it >= 0 } ?: 0
        val normalizedImports = seen.mapIndexed { index, item -> item.copy(isDefault = index == defaultIndex) }

        return withImports(normalizedImports)
    }

    fun upsertImport(`import`: BadgeImport): StreamSettings {
        val name = `import`.name.trim()
        if (name.isBlank()) return normalized()

        // The new or replacing import is always made the sole default.
        val imported = `import`.copy(name = name, isDefault = true)
        val updated = imports.map { item ->
            if (item.name.equals(name, ignoreCase = true)) imported else item
        }
        return withImports(
            if (imports.any { it.name.equals(name, ignoreCase = true) }) {
                updated.map { it.copy(isDefault = it.name.equals(name, ignoreCase = true)) }
            } else {
                normalized().imports.let { kept -> if (kept.size < 3) kept else kept.takeLast(2) }
                    .plus(imported).map { it.copy(isDefault = it.name.equals(name, ignoreCase = true)) }
            },
        ).normalized()
    }

    override fun toString(): String =
        "StreamBadgeRules(imports=${imports.size}, activeFilters=${activeFilterCount()}, groups=${imports.sumOf { it.groups.size }})"
}
