/*
 * Calls action.a() only when enabled is false, reading a0_2.b just before the call; kind 0 and
 * every other kind take the same path, so kind does not change the outcome.
 */
package app.actions

import c2.a0_2

internal class ConditionalActionCoroutine(
    private val kind: Int,
    private val enabled: Boolean,
    private val action: a0_2,
) {

    fun run() {
        when (kind) {
            0 -> {
                if (!enabled) {
                    a0_2.b
                    action.a()
                }
            }

            else -> {
                if (!enabled) {
                    a0_2.b
                    action.a()
                }
            }
        }
    }
}
