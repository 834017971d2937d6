package playback

/** The player route's cache of downloaded subtitle files; the player host only holds it. */
class SubtitleFileCache
