package app.core

/** What a scrobble did: the title is still playing or paused, its progress was removed, or it was marked watched. */
enum class SimklScrobbleOutcome { ACTIVE, REMOVED, COMPLETED }
