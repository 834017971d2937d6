package graphics

/** The colour of the player's dialog texts over the video: white (e2.z_2.d). */
object Palette {
    @JvmField
    val foreground: Long = e2.z_2.d
}
