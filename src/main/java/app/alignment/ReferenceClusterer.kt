/*
 * Returns the keys of entry groups whose timing disagrees with the rest. Entries are grouped by
 * the similarity of their fine bitsets, and then each pair of groups is checked for an alignment
 * whose intercept lies within 1000. Keys come only from groups that align with no other group
 * while some other pair does align; with fewer than three groups the result is empty.
 */
package app.alignment

import app.privavia.isSimilarBitSet
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.ensureActive

class ReferenceClusterer(
    private val entries: Ref.ObjectRef<List<ActionEntry>>,
    private val index: LinkedHashMap<String, Any?>,
    private val context: CoroutineContext
) {
    suspend fun cluster(): Set<CacheKey> {
        // Entries with no activity profile are dropped here, so the limit of eight below counts
        // only entries that have one.
        val profiles = entries.element.mapNotNull { entry ->
            IoDispatchers.activityFor(entry, index)?.let {
                ClusterProfile(entry.key, it, entry.members.size)
            }
        }
        val groups = mutableListOf<MutableList<ClusterProfile>>()
        // Each profile joins the first group whose first member is similar, so the result depends
        // on entry order.
        for (profile in profiles.take(8)) {
            val matchingGroup = groups.firstOrNull { group ->
                isSimilarBitSet(group.first().profile.fine, profile.profile.fine)
            }
            if (matchingGroup != null) {
                matchingGroup.add(profile)
            } else {
                groups.add(mutableListOf(profile))
            }
        }

        val selected = groups.take(6)
        // At most six groups are compared. Fewer than three cannot show one group disagreeing
        // while two others agree.
        if (selected.size < 3) return emptySet()

        // Only the upper triangle is computed and each value is mirrored, so the matrix is
        // symmetric and its diagonal stays false.
        val compatible = Array(selected.size) { BooleanArray(selected.size) }
        for (i in selected.indices) {
            for (j in i + 1 until selected.size) {
                // Checks for cancellation before each alignment, which is up to 15 pairs for six
                // groups.
                context.ensureActive()
                val left = selected[i].first()
                val right = selected[j].first()
                // Only the first member of each group is aligned, with the right group's member
                // count passed along. A null refinement counts as incompatible.
                val hasAlignment = refineOffset(
                    left.profile,
                    right.profile,
                    right.memberCount,
                    false,
                    null,
                    false,
                    null
                )?.let { abs(it.interceptMs) <= 1000.0 } == true
                compatible[i][j] = hasAlignment
                compatible[j][i] = hasAlignment
            }
        }

        // Groups that align with no other group, while two other groups do align with each other.
        return selected.indices
            .filter { index -> compatible[index].none { it } }
            .filter { index ->
                compatible[index].indices.any { middle ->
                    middle != index && compatible[middle].indices.any { other -> other != index && other != middle && compatible[middle][other] }
                }
            }
            .flatMap { index -> selected[index].map { it.key } }
            .toSet()
    }
}
