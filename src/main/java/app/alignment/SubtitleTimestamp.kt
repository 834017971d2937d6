package app.alignment

/** A parsed cue time: its milliseconds and how it was written (hour field, fraction separator). */
internal data class SubtitleTimestamp(val millis: Long, val hasHours: Boolean, val separator: Char)
