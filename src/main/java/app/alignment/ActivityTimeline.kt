/*
 * Holds one timeline's activity bins, their packed, index and prefix arrays, and the first and
 * last active positions.
 */
package app.alignment

internal data class ActivityTimeline(
  val bins: BooleanArray,
  val packed: LongArray,
  val activeIndexes: IntArray,
  val prefix: IntArray,
  val firstActive: Int,
  val lastActive: Int,
)
