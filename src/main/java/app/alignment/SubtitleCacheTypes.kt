package app.alignment

/** A key of the subtitle cache (app.home.SwitchableLruCache mode 4: eight entries, least recently used dropped). */
class SubtitleCacheKey

/** A value of that subtitle cache. */
class ItemValue

/** A value of the string-keyed cache of two entries (SwitchableLruCache mode 5). */
class ItemState
