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

/** PartyNotice names the app's APK downloader (app.update) under this package's name. */
typealias ApkDownloader = app.update.ApkDownloader
