// Stand-in for Compose's alignments, empty modifier and modifier materializing under the app's
// copied names in package ui: the same objects as x1's (see app/ui/modifier/Modifier.kt).
package ui

object Alignments {
    @JvmField val top = x1.b_2.j
    @JvmField val start = x1.b_2.m
    @JvmField val topStart = x1.b_2.a
    @JvmField val centerVertically = x1.b_2.k
    @JvmField val centerHorizontally = x1.b_2.n
    /** the audio dialog's panel: CenterEnd; its columns' Start, its row's Top */
    @JvmField val panelAlignment = x1.b_2.f
    @JvmField val columnAlignment = x1.b_2.m
    @JvmField val rowAlignment = x1.b_2.j
}

object BaseModifier {
    @JvmField val instance: app.ui.modifier.ModifierCompanion = app.ui.modifier.ModifierCompanion.INSTANCE
}

object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

object ComposedModifiers {
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier): x1.q_2 = x1.a_2.c(composer, modifier)
}

/** The empty modifier under another copied name */
typealias EmptyModifier = app.ui.modifier.ModifierCompanion
