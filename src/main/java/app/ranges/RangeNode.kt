/*
 * Pairs an IntRange with an a_2 type, and toString labels it Node.
 */
package app.ranges

import markdown.a_2
import kotlin.ranges.IntRange

data class RangeNode(
    val range: IntRange,
    val type: a_2,
) {
    override fun toString(): String = "Node(range=$range, type=$type)"
}
