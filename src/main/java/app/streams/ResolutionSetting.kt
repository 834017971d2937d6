package app.streams

/** Where a stream card shows its badges: above or below its text. */
enum class ResolutionSetting { TOP, BOTTOM }
