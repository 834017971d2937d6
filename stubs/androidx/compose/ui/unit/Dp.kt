// Stand-in for Compose's Dp and TextUnit units and their builders (dp, sp). A Dp is a float, as
// compiled callers see it and a TextUnit as u3.p_2 (packed: unit type in bits 32-33, value's float bits low).
package androidx.compose.ui.unit

/** A Dp is its float, as compiled callers see it; Dp.Unspecified is NaN. */
typealias Dp = Float

fun Dp(value: Float): Dp = value

/** A Dp's value in dp: the float itself. */
val Dp.value: Float get() = this

val Int.dp: Dp get() = toFloat()
val Float.dp: Dp get() = this
val Double.dp: Dp get() = toFloat()

fun lerp(start: Dp, stop: Dp, fraction: Float): Dp = start + (stop - start) * fraction

typealias TextUnit = u3.p_2

val Int.sp: TextUnit get() = u3.p_2(u3.p_2.SP or (toFloat().toRawBits().toLong() and 0xffffffffL))
val Float.sp: TextUnit get() = u3.p_2(u3.p_2.SP or (toRawBits().toLong() and 0xffffffffL))
val Double.sp: TextUnit get() = toFloat().sp

typealias LayoutDirection = u3.n_2
typealias Density = u3.c_2

@JvmInline
value class IntSize(val packedValue: Long) {
    val width: Int get() = (packedValue shr 32).toInt()
    val height: Int get() = packedValue.toInt()
}

fun IntSize(width: Int, height: Int) = IntSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))

/** A position in whole pixels. */
data class IntOffset(val x: Int, val y: Int)

/** A Dp scaled by a number. */
operator fun Float.times(other: Dp): Dp = this * other.value
