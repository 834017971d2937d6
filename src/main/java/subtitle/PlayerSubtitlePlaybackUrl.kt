package subtitle

import java.io.File

/** A subtitle's URL as the player plays it; a local copy ([file]) goes when it is released. */
class PlayerSubtitlePlaybackUrl(val url: String, val file: File? = null) {
    fun release() {
        file?.delete()
    }
}
