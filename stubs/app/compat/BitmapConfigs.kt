// Stand-in for the image loader's bitmap config helper as compiled code names it (app.ui.SwitchFunction0 kind 22).
package app.compat

import android.graphics.Bitmap

object BitmapConfigs {
    @JvmStatic
    fun isHardware(config: Bitmap.Config) = config == Bitmap.Config.HARDWARE
}
