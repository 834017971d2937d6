/*
 * Orders items by how they relate to one key, with kind choosing the item type. Kind 0 compares
 * RankedReferenceCandidate items by whether their track's sourceKey equals the key, and any other
 * kind compares ActivityRecord items by SourceRegistry.rankFor.
 */
package app.alignment

import kotlin.comparisons.compareValues

internal class CandidateComparator(
    val key: String,
    val kind: Int
) : Comparator<Any> {
  override fun compare(left: Any?, right: Any?): Int {
    when (kind) {
      0 -> {
        // These casts throw ClassCastException if the items are not of the type this kind expects.
        val first = left as RankedReferenceCandidate
        val second = right as RankedReferenceCandidate
        val zero = 0
        val one = 1
        // The arguments are swapped so a matching candidate sorts first: if only first matches,
        // compareValues(0, 1) returns -1.
        return compareValues(
            if (second.track.sourceKey == key) one else zero,
            if (first.track.sourceKey == key) one else zero
        )
      }

      else -> {
        val first = left as ActivityRecord
        val second = right as ActivityRecord
        // The arguments are swapped here too, so the item with the higher rank for the key sorts
        // first.
        return compareValues(
            SourceRegistry.rankFor(second.reference, key), SourceRegistry.rankFor(first.reference, key)
        )
      }
    }
  }
}
