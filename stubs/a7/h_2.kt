// Stand-in for the image loader's ImageRequest.Builder.crossfade under its shortened name: nothing
// is loaded or animated here, so the builder is handed back as it is.
package a7

object h_2 {
    /** crossfade(enable) */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(builder: d_2, enable: Boolean): d_2 = builder
}
