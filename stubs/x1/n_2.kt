// Stand-in for Compose's Modifier companion: the empty modifier that chains start from.
package x1

open class n_2 : app.ui.modifier.ModifierCompanion() {
    override fun toString() = "Modifier"

    companion object {
        @JvmField
        val b: n_2 = q_2.Companion
    }
}
