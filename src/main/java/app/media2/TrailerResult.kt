package app.media2

/**
 * A trailer that YouTube extraction found playable: the video stream's URL, its separate audio
 * stream when the video has none, and the YouTube id it came from (the detail's trailer plays the
 * URLs; the extractor logs the id).
 */
data class TrailerResult(val videoUrl: String, val audioUrl: String?, val videoId: String)
