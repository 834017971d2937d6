// Stand-in for Compose's scroll gestures: scrolling by an amount moves the state at once.
package androidx.compose.foundation.gestures

suspend fun y.j2_2.animateScrollBy(value: Float, animationSpec: Any? = null): Float {
    scrollTo((this.value + value).toInt().coerceAtLeast(0))
    return value
}
