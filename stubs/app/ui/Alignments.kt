// Stand-in for Compose's Alignment constants under the app's copied name (see x1.b_2).
package app.ui

object Alignments {
    @JvmField val topStart = x1.b_2.a
    @JvmField val centerStart = x1.b_2.d
    @JvmField val center = x1.b_2.e
    @JvmField val centerVertically = x1.b_2.k
    @JvmField val start = x1.b_2.m
    @JvmField val TOP_START = x1.b_2.a
    @JvmField val START = x1.b_2.m
    /** a Box's default content alignment, TopStart */
    @JvmField val contentAlignment = x1.b_2.a
}

/** Materializes a modifier for the current node (see x1.a_2). */
object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = x1.a_2.c(composer, modifier)
}
