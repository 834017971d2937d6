// Stand-in: NextLib's media info (an FFmpeg library of the device). No native library runs here, so no build reads a stream.
package io.github.anilbeesetti.nextlib.mediainfo

import android.content.Context
import android.net.Uri

class VideoStream(val frameRate: Double, val frameWidth: Int, val frameHeight: Int)

class MediaInfo(val videoStream: VideoStream?) {
    fun release() {}
}

class MediaInfoBuilder {
    fun from(context: Context, uri: Uri): MediaInfoBuilder = this

    /** Null: the device's library is not here to read the stream. */
    fun build(): MediaInfo? = null
}
