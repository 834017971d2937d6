package app.data

import kotlin.jvm.internal.Ref

// Skips the first emission while the flag is set, otherwise waits for the owner and emits an event.
internal class FlagGatedEmitLambda(
    private val flag: Ref.BooleanRef,
    private val owner: TraktTokenProvider,
) {
    var label: Int = 0

    suspend operator fun invoke(value: Int) {
        when (label) {
            0 -> {
                // Clearing the flag means only one call is dropped; later calls emit.
                if (flag.element) {
                    flag.element = false
                    return
                }
                label = 1
                owner.awaitReady(this)
            }
            // Resumed calls skip the flag check and emit.
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        owner._events.tryEmit(Unit)
    }
}
