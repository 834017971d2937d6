/*
 * Reports its key, index and flag on every call, then runs onMatch only if the observed states
 * still hold that key and index.
 */
package app.home

import app.state.State

class ConditionalAction(
    private val onResult: (String, Int, Boolean) -> Unit,
    private val request: app.home.HeroCarouselRow,
    private val expectedIndex: Int,
    private val flag: Boolean,
    private val keyState: State<*>,
    private val indexState: State<*>,
    private val onMatch: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onResult(request.key, expectedIndex, flag)
        // A null index state counts as 0 here.
        if (keyState.value == request.key && ((indexState.value as Int?) ?: 0) == expectedIndex) {
            onMatch()
        }
    }
}
