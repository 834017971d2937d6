package tracking

/** Scrobbles playback to the tracking services (Trakt, Simkl). */
class TrackingScrobbleCoordinator

/** One scrobble of the title playing. */
class ScrobbleSession
