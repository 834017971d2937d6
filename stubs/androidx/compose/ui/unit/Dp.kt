// Stand-in for Compose's Dp and TextUnit units and their builders (dp, sp). Java callers see a Dp
// as its float and a TextUnit as u3.p_2 (packed: unit type in bits 32-33, value's float bits low).
package androidx.compose.ui.unit

@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    override fun compareTo(other: Dp) = value.compareTo(other.value)

    operator fun plus(other: Dp) = Dp(value + other.value)

    operator fun minus(other: Dp) = Dp(value - other.value)

    operator fun unaryMinus() = Dp(-value)

    operator fun times(other: Float) = Dp(value * other)

    operator fun times(other: Int) = Dp(value * other)

    operator fun div(other: Float) = Dp(value / other)

    operator fun div(other: Int) = Dp(value / other)

    operator fun div(other: Dp) = value / other.value

    override fun toString() = u3.f_2.d(value)

    companion object {
        val Hairline = Dp(0f)
        val Unspecified = Dp(Float.NaN)
    }
}

val Int.dp: Dp get() = Dp(toFloat())
val Float.dp: Dp get() = Dp(this)
val Double.dp: Dp get() = Dp(toFloat())

operator fun Float.times(other: Dp) = Dp(this * other.value)
operator fun Int.times(other: Dp) = Dp(this * other.value)

fun lerp(start: Dp, stop: Dp, fraction: Float) = Dp(start.value + (stop.value - start.value) * fraction)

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
