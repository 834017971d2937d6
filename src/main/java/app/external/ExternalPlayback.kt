package app.external

/** The title handed to an external player, under the name that the player's handover (CapturedAction kind 1) gives it. */
typealias ExternalPlaybackRequest = app.media.ExternalPlaybackMetadata

/** A subtitle handed to an external player with the stream: its address, its label ("language - addon") and language (app.media.SubtitleInput). */
typealias ExternalSubtitle = app.media.SubtitleInput
