// Stand-in for the image loader's GIF decoding as compiled code names it (app.ui.SwitchFunction0 kind 22 copies its
// decode step): the request (a fetched source and its options), the drawable that holds the decoded movie, the GIF
// option keys and how the drawable's scale may change. No drawing or animation here.
package imageload

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.gifcallback.GifListener
import app.options.Options
import okio.BufferedSource

class GifLoadRequest(val source: BufferedSource, val options: Options)

enum class ChangeMode { UNCHANGED, CHANGED }

class GifDrawable(val movie: Movie, val config: Bitmap.Config, val delayBehavior: Any?) : Drawable() {
    var repeatCount = -1
    val callbacks = mutableListOf<GifListener>()
    var currentScale: Float? = null
    var changeMode = ChangeMode.CHANGED
    var animated = true

    override fun draw(canvas: Canvas) = movie.draw(canvas, 0f, 0f)
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

object GifOptionKeys {
    const val repeatCount = "gif.repeatCount"
    const val onAnimationStart = "gif.onAnimationStart"
    const val onAnimationEnd = "gif.onAnimationEnd"
    const val frameTransform = "gif.frameTransform"
}
