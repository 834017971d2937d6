/*
 * Holds the best match, if any, with activity evidence keyed by reference key; toString labels it
 * Result.
 */
package app.alignment

internal data class ResolveResult(
  val best: Match?,
  val evidenceByReferenceKey: Map<String?, ActivityEvidence>,
) {
  override fun toString(): String =
    "Result(best=" + best + ", evidenceByReferenceKey=" + evidenceByReferenceKey + ")"
}
