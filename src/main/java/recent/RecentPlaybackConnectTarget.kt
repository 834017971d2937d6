package recent

/** A service that a recent playback asked to connect before it goes on. */
enum class RecentPlaybackConnectTarget { BLUETOOTH, TRAKT, PREMIUMIZE }
