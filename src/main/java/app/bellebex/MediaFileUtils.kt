package app.bellebex

/** Which files of a debrid torrent are video (MappingFunction kinds 6 and 9), by their extension. */
object MediaFileUtils {
    private val videoExtensions = setOf("mkv", "mp4", "avi", "mov", "m4v", "webm", "ts", "m2ts", "wmv", "flv", "mpg", "mpeg")

    fun isVideoFile(name: String): Boolean = name.substringAfterLast('.', "").lowercase() in videoExtensions
}
