package app.party2

/**
 * Plain value holder; equality and copy come from the data class.
 */
data class PartyNotice(
    val name: String,
    val action: ApkDownloader,
    val positionMs: Long,
    val rate: Float,
)

/** No first-commit file declares the action's type, and nothing builds a PartyNotice; the name also labels unrelated classes (the updater's downloader, NavHostRouteLambda), so this points at the updater's only to compile. */
typealias ApkDownloader = app.update.ApkDownloader
