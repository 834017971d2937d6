package app.player

/** Describes an audio output route. */
data class AudioOutputRoute(
    val key: String,
    val label: String,
    val isBluetooth: Boolean,
)
