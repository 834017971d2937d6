// Stand-in for Compose's scroll gestures: scrolling by an amount moves the state at once.
package androidx.compose.foundation.gestures

suspend fun y.j2_2.animateScrollBy(value: Float, animationSpec: Any? = null): Float {
    scrollTo((this.value + value).toInt().coerceAtLeast(0))
    return value
}

/** BringIntoViewSpec and its composition local under their real names (see a0.e_2, a0.h_2). */
typealias BringIntoViewSpec = a0.e_2

@Suppress("UNCHECKED_CAST")
val LocalBringIntoViewSpec: androidx.compose.runtime.ProvidableCompositionLocal<BringIntoViewSpec>
    get() = a0.h_2.a as androidx.compose.runtime.ProvidableCompositionLocal<BringIntoViewSpec>
