/*
 * Cache entry that pairs a URL with its loaded data, which may be null.
 */
package app.alignment

internal data class CandidateLoaded(
  val url: String,
  val loaded: LoadedData?,
) : CacheEntry()
