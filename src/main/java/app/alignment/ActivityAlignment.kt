/*
 * Carries one alignment estimate: scale, intercept in milliseconds, score, margin and an optional
 * delay-only seed; preferWarp is always false.
 */
package app.alignment

internal data class ActivityAlignment(
  val scale: Double,
  override val interceptMs: Double,
  override val score: Double,
  override val margin: Double,
  val delayOnlySeed: DelayOnlySeed?,
  val activeSegments: Int = 0,
  val anchorConfirmed: Boolean = false,
) : AlignmentEstimate {
  override val preferWarp: Boolean get() = false
}
