package app.player

/** An artwork image's cached value, by its Uri (SubtitleStyles' two caches of eight, SwitchableLruCache modes 2 and 3). */
class ArtworkValue
