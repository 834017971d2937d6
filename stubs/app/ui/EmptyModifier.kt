// Stand-in for Compose's empty Modifier under a copied name that Java callers hold as a type: an empty
// modifier like every ModifierCompanion (see app.ui.modifier.Modifier).
package app.ui

class EmptyModifier private constructor() : app.ui.modifier.ModifierCompanion() {
    companion object {
        @JvmField val INSTANCE = EmptyModifier()
    }
}
