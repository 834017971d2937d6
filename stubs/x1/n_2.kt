// Stand-in for Compose's Modifier companion: the empty modifier that chains start from.
package x1

open class n_2 : app.ui.modifier.ModifierCompanion() {
    override fun toString() = "Modifier"

    companion object {
        // When q_2 initializes first, its companion (an n_2) starts this class's initialization
        // before q_2.Companion is set: b is then an empty modifier of its own.
        @JvmField
        val b: n_2 = (q_2.Companion as n_2?) ?: object : n_2() {}
    }
}
