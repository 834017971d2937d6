package app.media

/** The activity's trailer player pool (playback.TrailerPlayerPool), null outside the activity. */
object TrailerLocals {
    @JvmField
    val LocalTrailerPlayerPool = h1.i_2.f { null }
}
