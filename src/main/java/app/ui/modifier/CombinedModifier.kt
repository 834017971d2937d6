/*
 * Joins two modifiers into one chain. Folding visits every element of outer before any element of
 * inner, and all stops at the first modifier whose check fails.
 */
package app.ui.modifier

/**
 * A [Modifier] that combines two other modifiers [outer] and [inner] to be a single modifier.
 */
class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean {
        if (other is CombinedModifier) {
            return outer == other.outer && inner == other.inner
        }
        return false
    }

    /**
     * Equality and hash both depend on order, so outer A with inner B differs from outer B with
     * inner A, and swapping them changes the hash.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    override fun toString() = "[" + foldIn("", ElementJoinLambda) + "]"
}
