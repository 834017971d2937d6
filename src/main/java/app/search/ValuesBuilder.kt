/*
 * Builds a LayoutPrefs by passing its five arguments straight through in order, as a suspend
 * function object.
 */
package app.search

internal class ValuesBuilder : suspend (Int, Boolean, Boolean, Int, Int) -> LayoutPrefs {
    override suspend fun invoke(
        index: Int,
        enabled: Boolean,
        active: Boolean,
        limit: Int,
        offset: Int,
    ): LayoutPrefs =
        LayoutPrefs(index, enabled, active, limit, offset)
}
