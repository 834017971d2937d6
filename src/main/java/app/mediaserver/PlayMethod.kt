package app.mediaserver

/** How the server delivers a playback session's stream. */
enum class PlayMethod { DIRECT_PLAY, DIRECT_STREAM, TRANSCODE }
