package app.alignment

/**
 * One subtitle track. Each nullable text field may be absent; a track left out of the auto-sync's
 * references is [excluded], one whose codec it cannot read [unsupported].
 */
data class MatroskaSubtitleTrack(
    val number: Int,
    val name: String?,
    val language: String?,
    val languageIetf: String?,
    val codecId: String?,
    val isDefault: Boolean,
    val forced: Boolean,
    val hearingImpaired: Boolean,
    val visualImpaired: Boolean,
    val textDescriptions: Boolean,
    val commentary: Boolean,
    val excluded: Boolean = false,
    val unsupported: Boolean = false,
)
