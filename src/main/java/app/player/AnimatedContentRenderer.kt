/*
 * Renders one of two content variants, or nothing, depending on the runtime type of the second
 * argument, and passes along the expanded flag and the two callbacks it holds. Each branch opens a
 * group with its own key through d0 and closes it with p(false), so the two calls must stay
 * paired.
 */
package app.player

class AnimatedContentRenderer : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val target = p2 as AutoPlayInfo?
        val composer = p3 as h1.o_2
        val changed = p4 as Int
        // Each branch runs inside its own replaceable group
        when (target) {
            is ContentKind -> {
                val composerImpl = composer as h1.l0_2
                composerImpl.d0(-196933785)
                // Shifting the changed mask right by 3 and keeping the bits of 0xe forwards the
                // change bits for the second argument; for example, changed 0x30 gives 6.
                BaseItem.renderContent(target, expanded, composer, changed shr 3 and 0xe)
                composerImpl.p(false)
            }
            is ExtraKind -> {
                val composerImpl = composer as h1.l0_2
                composerImpl.d0(-196927258)
                BaseItem.renderExtra(target, expanded, onSelect, onClose, composer, changed shr 3 and 0xe)
                composerImpl.p(false)
            }
            // A null target still opens and closes an empty keyed group, so every branch that does
            // not throw leaves the group calls balanced.
            null -> {
                val composerImpl = composer as h1.l0_2
                composerImpl.d0(-196917863)
                composerImpl.p(false)
            }
            else -> throw kotlinx.coroutines.internal.a_2.l(composer as h1.l0_2, -196935422, false)
        }
        return Unit
    }
    constructor(expanded: Boolean, onSelect: () -> Unit, onClose: () -> Unit) {
        this.expanded = expanded
        this.onSelect = onSelect
        this.onClose = onClose
    }
    @JvmField
    val expanded: Boolean
    @JvmField
    val onSelect: () -> Unit
    @JvmField
    val onClose: () -> Unit
}
