/*
 * Pairs primary and forced-fallback subtitle lists, both empty by default.
 */
package app.alignment

data class ReferenceSelection(
    val primary: List<SubtitleItem> = emptyList(),
    val forcedFallback: List<SubtitleItem> = emptyList()
)
