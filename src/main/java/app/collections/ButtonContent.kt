/*
 * Wraps a content function that takes two arguments as a three-argument function whose scope
 * argument is ignored. On invoke it casts the second argument to h1.l0_2 and, depending on what
 * its U method returns, either runs the content with 0 or calls X instead; both variant branches
 * do the same thing.
 */
package app.collections

class ButtonContent(
    val variant: Int,
    val content: (h1.o_2, Int) -> Unit,
) : (e0.y1_2, h1.o_2, Int) -> Unit {
    override fun invoke(
        scope: e0.y1_2,
        composer: h1.o_2,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val composerImpl = composer as h1.l0_2
                // U receives the low bit of changed and whether bits 0x11 differ from 16, so
                // changed = 16 passes false and changed = 17 passes true.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    content(composer, 0)
                } else {
                    composerImpl.X()
                }
            }

            else -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    content(composer, 0)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
