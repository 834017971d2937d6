// Stand-in for the device's Dolby Vision decoder filter: whether Dolby Vision decoders are hidden from the
// player (it then decodes the HDR10 base layer); the stand-in player decodes nothing.
package codec

object DolbyVisionCompat {
    @Volatile
    var hideDolbyVision: Boolean = false
        private set

    fun setHideDolbyVision(hide: Boolean) {
        hideDolbyVision = hide
    }
}
