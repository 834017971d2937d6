// Stand-in for Compose's Modifier (x1.q_2; androidx.compose.ui.Modifier is an alias of it): an
// ordered chain of elements that a composable is handed. No layout or drawing reads it; the
// elements that matter here are the click, key and focus handlers that layouts hand to the composer.
package x1

interface q_2 {
    fun <R> foldIn(initial: R, operation: (R, q_2) -> R): R = initial

    fun all(predicate: (q_2) -> Boolean): Boolean = true

    /** then */
    fun d(other: q_2): q_2 = if (other === n_2.b) this else if (this === n_2.b) other else Chain(this, other)

    infix fun then(other: q_2): q_2 = d(other)

    /** One element of a chain: folds to itself. */
    interface Element : q_2 {
        override fun <R> foldIn(initial: R, operation: (R, q_2) -> R): R = operation(initial, this)

        override fun all(predicate: (q_2) -> Boolean): Boolean = predicate(this)
    }

    /** Two modifiers in order, outer first. */
    class Chain(val outer: q_2, val inner: q_2) : q_2 {
        override fun <R> foldIn(initial: R, operation: (R, q_2) -> R): R =
            inner.foldIn(outer.foldIn(initial, operation), operation)

        override fun all(predicate: (q_2) -> Boolean): Boolean = outer.all(predicate) && inner.all(predicate)

        override fun equals(other: Any?) = other is Chain && outer == other.outer && inner == other.inner

        override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
    }

    /** The empty modifier (Modifier's companion). */
    companion object : n_2()
}

/** An element that only carries a value (size, padding, colour ...); nothing reads it back. */
data class Plain(val name: String, val value: Any?) : q_2.Element

/** An element holding a handler (click, key, focus) that layouts hand to the composer. */
class Handler(val label: String?, val handler: Any) : q_2.Element
