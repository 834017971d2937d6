// Stand-in for the image loader's bitmap option keys as compiled code names them (app.ui.SwitchFunction0 kind 22).
package app.request

import app.options.OptionLookup
import app.options.Options

object ImageOptionKeys {
    const val allowRgb565 = "image.allowRgb565"
    const val bitmapConfig = "image.bitmapConfig"

    @JvmStatic
    fun bitmapConfigOf(options: Options) = OptionLookup.get(options, bitmapConfig) as android.graphics.Bitmap.Config
}
