// Stand-in for Compose's alignments and empty modifier under the app's copied names in package
// modifier: the same objects as x1's.
package modifier

object Alignments {
    @JvmField val topStart = x1.b_2.a
    @JvmField val TOP_START = x1.b_2.a
    @JvmField val start = x1.b_2.m
    @JvmField val center = x1.b_2.e
    @JvmField val centerVertically = x1.b_2.k
    @JvmField val centerHorizontally = x1.b_2.n
}

object BaseModifier {
    @JvmField val instance: app.ui.modifier.ModifierCompanion = app.ui.modifier.ModifierCompanion.INSTANCE
    @JvmField val INSTANCE: app.ui.modifier.ModifierCompanion = app.ui.modifier.ModifierCompanion.INSTANCE
}

object UiModifier {
    @JvmField val empty: app.ui.modifier.ModifierCompanion = app.ui.modifier.ModifierCompanion.INSTANCE
}

object ComposedModifiers {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

object Modifiers {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

/** Materializes a modifier for the current node under this copied name (x1.a_2's). */
object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = x1.a_2.c(composer, modifier)
}
