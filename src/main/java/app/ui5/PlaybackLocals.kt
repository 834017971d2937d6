package app.ui5

/** The active profile's playback and subtitle settings. */
object PlaybackLocals {
    @JvmField
    val LocalPlaybackSettings = h1.i_2.f { null }

    @JvmField
    val LocalSubtitleSettings = h1.i_2.f { null }
}
