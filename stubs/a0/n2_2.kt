// Stand-in for Compose foundation's scroll extensions (ScrollExtensionsKt) under a shortened name: a is
// animateScrollBy on a LazyListState with an animation spec; it scrolls by the amount in one step and answers
// how far it moved (nothing is laid out, so 0).
package a0

object n2_2 {
    @JvmStatic
    suspend fun a(state: g0.e0_2, value: Float, spec: Any?): Float {
        var consumed = 0f
        state.scroll(androidx.compose.foundation.MutatePriority.Default) { consumed = a(value) }
        return consumed
    }
}
