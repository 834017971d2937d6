package app.alignment

/**
 * Immutable value with structural equality; delayOnlySeed may be null.
 */
internal data class ActivityAlignment(
  val scale: Double,
  val interceptMs: Double,
  val score: Double,
  val margin: Double,
  val delayOnlySeed: DelayOnlySeed?,
  val activeSegments: Int = 0,
  val anchorConfirmed: Boolean = false,
)
