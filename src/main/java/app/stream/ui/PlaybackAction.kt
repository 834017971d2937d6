package app.stream.ui

/** What the stream screen does with a picked or auto-played stream; Idle once it is handed on. */
sealed interface PlaybackAction {
    object Idle : PlaybackAction
}
