// Stand-in for the image loader's request options as compiled code names them (app.ui.SwitchFunction0 kind 22): the
// options by key, with each key's default, and a decoded drawable handed back as the loader's image.
package app.options

import app.request.ImageOptionKeys
import imageload.GifOptionKeys

class Options(val values: Map<String, Any?> = emptyMap(), val delayBehavior: Any? = null)

object OptionLookup {
    private val defaults = mapOf(
        ImageOptionKeys.allowRgb565 to false,
        ImageOptionKeys.bitmapConfig to android.graphics.Bitmap.Config.ARGB_8888,
        GifOptionKeys.repeatCount to -1,
    )

    @JvmStatic
    fun get(options: Options, key: String): Any? = if (key in options.values) options.values[key] else defaults[key]

    @JvmStatic
    fun wrap(drawable: android.graphics.drawable.Drawable): Any = drawable
}
