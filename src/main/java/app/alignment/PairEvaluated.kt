/*
 * Cache entry recording the Completed outcome for one job id.
 */
package app.alignment

internal data class PairEvaluated(
  val jobId: Int,
  val completed: Completed,
) : CacheEntry()
