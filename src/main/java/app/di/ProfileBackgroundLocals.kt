package app.di

/** The active profile's resolved background, provided by ProfileBackgroundContent. */
object ProfileBackgroundLocals {
    @JvmField
    val LocalProfileBackground = h1.i_2.f { ProfileBackgroundState() }
}
