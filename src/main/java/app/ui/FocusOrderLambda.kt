/*
 * One class serves many focus callbacks. Most kinds point one direction of the scope at target,
 * and kinds 7 and 8 also block upward moves with Cancel. Kinds 0 and 25 install an enter handler
 * built from another instance of this class. Kind 3, used as that handler, requests focus on
 * target, and kinds without a branch just return target.
 */
package app.ui

import draw.AdapterLambda
import focus.FocusPropertiesScope
import focus.FocusRequester

/** Focus-property callbacks pointing at [target]; [kind] selects which direction is set. */
class FocusOrderLambda(
    @JvmField val target: FocusRequester?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val target = this.target
        when (kind) {
            0 -> {
                val scope = p1 as FocusPropertiesScope
                // The enter handler is a kind-3 instance sharing target, so entering requests
                // focus on it; a null target does nothing.
                scope.setOnEnter(FocusOrderLambda(target, 3))
            }

            1, 2, 4, 6, 11, 13, 14, 17, 18, 22, 23, 24 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setDown(target)
            }

            3 -> {
                if (target != null) {
                    val defaultRequester = FocusRequester.Default
                    target.requestFocus()
                }
            }

            5, 9, 10, 15, 16, 21, 26 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setUp(target)
            }

            7 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setDown(target)
                scope.setUp(FocusRequester.Cancel)
            }

            8 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setDown(target)
                scope.setUp(FocusRequester.Cancel)
            }

            12 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setRight(target)
            }

            19 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setLeft(target)
            }

            20 -> {
                val scope = p1 as FocusPropertiesScope
                scope.setLeft(target)
            }

            25 -> {
                val scope = p1 as FocusPropertiesScope
                // Kind 27 falls to the else branch, so this inner instance returns target when
                // called.
                val enterTarget = FocusOrderLambda(target, 27)
                scope.setOnEnter(AdapterLambda(enterTarget, 1))
            }

            else -> {
                // Unlisted kinds return target instead of Unit, while every listed kind returns
                // Unit.
                return target
            }
        }
        return Unit
    }
}
