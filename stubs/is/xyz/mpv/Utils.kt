// Stand-in for the mpv player library's utilities (is.xyz.mpv.Utils): c, the lambda that collects one listed name
// into a list; app.alignment.CallbackDispatcher kind 19 copies it. The player itself is a device (app.player.MpvPlayerView).
package `is`.xyz.mpv

object Utils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(name: String, names: ArrayList<*>): Boolean = (names as ArrayList<String>).add(name)
}
