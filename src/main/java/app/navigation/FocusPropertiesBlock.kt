/*
 * Applies flag to a focus scope in a way chosen by kind.
 */
package app.navigation

import c2.a_2
import c2.t_2

class FocusPropertiesBlock(
    val flag: Boolean,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        when (kind) {
            // Kind 0 only sets b when flag is true and never clears it.
            0 -> if (flag) (scope as a_2).b = true
            1 -> (scope as t_2).c(flag)
            else -> (scope as t_2).c(flag)
        }
    }
}
