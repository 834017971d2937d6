package app.mediaserver

/** A playback event for the server's sessions; [state] names the report it goes out as. */
enum class PlaybackCommand(val state: String) {
    START(""),
    PROGRESS("Progress"),
    STOP("Stopped"),
    /** A pause, reported as progress while paused. */
    PAUSE("Progress"),
}
