package streams

/** Where the stream badges sit on a stream card. */
enum class BadgePosition { TOP, BOTTOM }

/** Builds the badges (quality, codec, source) that a stream card shows. */
class StreamBadgePresentation

/** Resolves a YouTube stream to a playable URL. */
class YouTubeStreamResolver
