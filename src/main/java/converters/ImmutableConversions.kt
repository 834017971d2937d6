/*
 * Copies any list into a ListWrapper, so later changes to the source list do not reach the
 * wrapper.
 */
package converters

import immutable.ListWrapper

object ImmutableConversions {
    fun toListWrapper(list: List<*>): ListWrapper = ListWrapper(list.toList())
}
