package app.state

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max

/**
 * Finds a video's letterbox from sampled frames (app.ui5's VideoScaleMonitor): the black bars above
 * and below the picture. Once [samples] frames in a row agree on the bars (within a row), [track]
 * gives the zoom that fills the frame with the picture (1 without bars); null until then.
 */
class VideoSizeTracker(private val samples: Int, private val flags: Byte) {
    private var lastBar = -1
    private var agreeing = 0

    fun track(frame: Bitmap): Float? {
        val height = frame.height
        if (height < 2 || frame.width == 0) return null
        val bar = minOf(blackRows(frame, 0 until height / 2), blackRows(frame, height - 1 downTo height / 2))
        agreeing = if (lastBar >= 0 && abs(bar - lastBar) <= 1) agreeing + 1 else 1
        lastBar = bar
        if (agreeing < samples) return null
        val picture = height - 2 * bar
        return if (bar == 0 || picture <= 0) 1f else height.toFloat() / picture
    }

    private fun blackRows(frame: Bitmap, rows: IntProgression): Int = rows.takeWhile { y -> isBlack(frame, y) }.count()

    private fun isBlack(frame: Bitmap, y: Int): Boolean {
        val step = max(1, frame.width / 16)
        return (0 until frame.width step step).all { x ->
            val c = frame.getPixel(x, y)
            ((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000 < BLACK
        }
    }

    private companion object {
        /** The brightness (0-255) under which a pixel counts as black. */
        const val BLACK = 24
    }
}
