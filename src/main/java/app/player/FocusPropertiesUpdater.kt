/*
 * Sets focus properties in one of two modes, picked by which public constructor built the
 * instance. Mode 0 sets canFocus from wrapAround and assigns only the non-null requesters. Mode 1
 * crosses them over: the up requester becomes scope.down, and down, or Default when absent,
 * becomes scope.up.
 */
package app.player

import androidx.compose.ui.focus.FocusPropertiesScope
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesUpdater private constructor(
    private val mode: Int,
    private val up: FocusRequester?,
    private val down: FocusRequester?,
    private val wrapAround: Boolean,
    private val end: FocusRequester?
) : Function1<FocusPropertiesScope, Unit> {

    constructor(
        up: FocusRequester,
        down: FocusRequester?,
        wrapAround: Boolean,
        end: FocusRequester
    ) : this(1, up, down, wrapAround, end)

    constructor(
        wrapAround: Boolean,
        up: FocusRequester?,
        down: FocusRequester?,
        end: FocusRequester?
    ) : this(0, up, down, wrapAround, end)

    override fun invoke(scope: FocusPropertiesScope) {
        when (mode) {
            0 -> {
                scope.canFocus = wrapAround
                if (up != null) scope.up = up
                if (down != null) scope.down = down
                if (end != null) scope.end = end
            }
            else -> {
                // The mode-1 constructor takes a non-null up and end, so these assertions hold for
                // every instance. wrapAround then decides whether end goes to scope.end or
                // scope.start.
                scope.down = up!!
                scope.up = down ?: FocusRequester.Default
                if (wrapAround) {
                    scope.end = end!!
                } else {
                    scope.start = end!!
                }
            }
        }
    }
}
