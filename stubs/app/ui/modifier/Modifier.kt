// Stand-in for Compose's Modifier under the app's copied names: app.ui.modifier.Modifier is the root
// of the one modifier concept (app.ui.modifier.q_2 and x1.q_2, alias androidx.compose.ui.Modifier,
// extend it); chaining (d, then) always gives an x1.q_2. The empty modifier (ModifierCompanion,
// BaseModifier) is x1.n_2.b, and materializing (ModifierMaterializer, ComposedModifiers,
// ModifierFactory) is x1.a_2.c.
package app.ui.modifier

import androidx.compose.runtime.Composer

interface Modifier {
    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial

    fun all(predicate: (Element) -> Boolean): Boolean = true

    /** then */
    fun d(other: Modifier): x1.q_2 = x1.q_2.join(this, other)

    infix fun then(other: Modifier): x1.q_2 = d(other)

    /** One element of a chain: folds to itself. */
    interface Element : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        override fun all(predicate: (Element) -> Boolean): Boolean = predicate(this)
    }
}

/** Modifier under its short copied name */
interface q_2 : Modifier

/**
 * The empty modifier under a copied name: x1.n_2 extends it, and every ModifierCompanion is empty.
 * Its constants are its own instance rather than x1.n_2.b, so that no class initialization waits on
 * a subclass.
 */
abstract class ModifierCompanion : x1.q_2 {
    private class Empty : ModifierCompanion()

    /** The companion is the empty modifier too, for Kotlin callers that name the class as a value. */
    companion object : ModifierCompanion() {
        @JvmField val INSTANCE: ModifierCompanion = Empty()
        @JvmField val instance: ModifierCompanion = INSTANCE
        @JvmField val Instance: ModifierCompanion = INSTANCE
        @JvmField val modifier: ModifierCompanion = INSTANCE
        @JvmField val empty: ModifierCompanion = INSTANCE
    }
}

object BaseModifier {
    @JvmField val instance: x1.n_2 = x1.n_2.b
}

object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer?, modifier: Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

object ComposedModifiers {
    @JvmStatic
    fun materialize(composer: Composer?, modifier: Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

object ModifierFactory {
    /** the empty modifier */
    @JvmField val base: x1.q_2 = x1.n_2.b

    @JvmStatic
    fun materialize(composer: Composer?, modifier: Modifier): x1.q_2 = x1.a_2.c(composer, modifier)

    @JvmStatic
    fun zIndex(modifier: Modifier, zIndex: Float): x1.q_2 = x1.a_2.d(modifier, zIndex)
}

/** Alignment's values under the app's copied names */
object Alignment {
    @JvmField val a = x1.b_2.a
    @JvmField val TopStart = x1.b_2.a
    @JvmField val topStart = x1.b_2.a
    @JvmField val Center = x1.b_2.e
    @JvmField val center = x1.b_2.e
    @JvmField val CenterVertically = x1.b_2.k
    @JvmField val centerVertically = x1.b_2.k
    @JvmField val CenterHorizontally = x1.b_2.n
    @JvmField val centerHorizontally = x1.b_2.n
    @JvmField val Start = x1.b_2.m
    @JvmField val Top = x1.b_2.j
    @JvmField val End = x1.b_2.o
    @JvmField val BottomStart = x1.b_2.g
    @JvmField val TopEnd = x1.b_2.c
}

/** Alignment's values under another copied name */
object Alignments {
    @JvmField val topStart = x1.b_2.a
    @JvmField val center = x1.b_2.e
    @JvmField val centerStart = x1.b_2.d
    @JvmField val start = x1.b_2.m
    @JvmField val START = x1.b_2.m
    @JvmField val top = x1.b_2.j
    @JvmField val TOP = x1.b_2.j
    @JvmField val centerVertically = x1.b_2.k
    @JvmField val centerHorizontally = x1.b_2.n
    @JvmField val cardRowAlignment = x1.b_2.k
    @JvmField val startColumnAlignment = x1.b_2.m
    /** A Row's default vertical alignment: Top */
    @JvmField val defaultRowAlignment = x1.b_2.j
}

/** The empty Modifier, as the route content names it */
object Modifiers {
    @JvmField val empty: ModifierCompanion = ModifierCompanion.INSTANCE
}
