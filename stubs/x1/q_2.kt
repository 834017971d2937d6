// Stand-in for Compose's Modifier (x1.q_2; androidx.compose.ui.Modifier is an alias of it, and its
// root is app.ui.modifier.Modifier): an ordered chain of elements that a composable is handed. No
// layout or drawing reads it; the elements that matter here are the click, key and focus handlers
// that layouts hand to the composer.
package x1

import app.ui.modifier.Modifier

interface q_2 : app.ui.modifier.q_2 {
    /** then */
    override fun d(other: Modifier): q_2 = join(this, other)

    override infix fun then(other: Modifier): q_2 = d(other)

    /** One element of a chain: folds to itself. */
    interface Element : q_2, Modifier.Element {
        override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = operation(initial, this)

        override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)
    }

    /** Two modifiers in order, outer first. */
    class Chain(val outer: Modifier, val inner: Modifier) : q_2 {
        override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
            inner.foldIn(outer.foldIn(initial, operation), operation)

        override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = outer.all(predicate) && inner.all(predicate)

        override fun equals(other: Any?) = other is Chain && outer == other.outer && inner == other.inner

        override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
    }

    /** The empty modifier (Modifier's companion). */
    companion object : n_2() {
        /** Chains two modifiers; the empty one drops out. */
        @JvmStatic
        fun join(outer: Modifier, inner: Modifier): q_2 = when {
            inner is app.ui.modifier.ModifierCompanion && outer is q_2 -> outer
            outer is app.ui.modifier.ModifierCompanion && inner is q_2 -> inner
            else -> Chain(outer, inner)
        }

        /** The same modifier as an x1.q_2. */
        @JvmStatic
        fun of(modifier: app.ui.modifier.Modifier): q_2 = modifier as? q_2 ?: Chain(n_2.b, modifier)
    }
}

/** An element that only carries a value (size, padding, colour ...); nothing reads it back. */
data class Plain(val name: String, val value: Any?) : q_2.Element

/** An element holding a handler (click, key, focus) that layouts hand to the composer. */
class Handler(val label: String?, val handler: Any) : q_2.Element
