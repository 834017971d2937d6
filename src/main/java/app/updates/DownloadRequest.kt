package app.updates

/** One release from the update feed: its version, notes shown in the update dialog and APK link. */
data class DownloadRequest(
    val version: String,
    val releaseNotes: String?,
    val downloadUrl: String?,
)
