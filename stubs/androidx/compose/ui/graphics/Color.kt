// Stand-in for Compose's Color and graphics types under their real names. A Color is the packed
// long that Java callers see (see e2/z_2.java), whose helpers it uses.
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: ULong) {
    val alpha: Float get() = e2.z_2.c(value.toLong())
    val red: Float get() = e2.z_2.red(value.toLong())
    val green: Float get() = e2.z_2.green(value.toLong())
    val blue: Float get() = e2.z_2.blue(value.toLong())

    fun copy(alpha: Float = this.alpha): Color = Color(e2.z_2.b(value.toLong(), alpha).toULong())

    override fun toString(): String = e2.z_2.h(value.toLong())

    companion object {
        val Black = Color(e2.z_2.b.toULong())
        val White = Color(e2.z_2.d.toULong())
        val Transparent = Color(e2.z_2.k.toULong())
        val Unspecified = Color(e2.z_2.l.toULong())
        val DarkGray = Color(e2.z_2.DarkGray.toULong())
    }
}

fun Color(color: Long): Color = Color(e2.g0_2.e(color).toULong())

fun Color(color: Int): Color = Color(e2.g0_2.c(color).toULong())

fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color =
    Color(((alpha and 0xff).toLong() shl 24) or ((red and 0xff).toLong() shl 16) or ((green and 0xff).toLong() shl 8) or (blue and 0xff).toLong())

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color =
    Color((red * 255).toInt(), (green * 255).toInt(), (blue * 255).toInt(), (alpha * 255).toInt())

val Color.isSpecified: Boolean get() = this != Color.Unspecified

inline fun Color.takeOrElse(block: () -> Color): Color = if (isSpecified) this else block()

fun Color.toArgb(): Int = e2.g0_2.D(value.toLong())

fun Color.luminance(): Float = 0.2126f * red + 0.7152f * green + 0.0722f * blue

fun lerp(start: Color, stop: Color, fraction: Float): Color =
    Color(e2.g0_2.v(start.value.toLong(), stop.value.toLong(), fraction).toULong())

typealias Shape = e2.q0_2
typealias Brush = e2.v_2

val RectangleShape: Shape get() = e2.g0_2.b

fun SolidColor(color: Color): e2.y0 = e2.y0(color.value.toLong())

fun SolidColor(color: Long): e2.y0 = e2.y0(color)

typealias GraphicsLayerScope = e2.t0_2

fun androidx.compose.ui.Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): androidx.compose.ui.Modifier =
    d(x1.Plain("graphicsLayer", GraphicsLayerScope().apply(block)))

typealias ColorFilter = e2.q_2

/** TransformOrigin(pivotFractionX, pivotFractionY), packed as two floats (see e2.g0_2.i). */
fun TransformOrigin(pivotFractionX: Float, pivotFractionY: Float): Long = e2.g0_2.i(pivotFractionX, pivotFractionY)

/** CompositingStrategy: how a graphics layer is composited (GraphicsLayerScope.compositingStrategy). */
object CompositingStrategy {
    const val Auto = 0
    const val Offscreen = 1
    const val ModulateAlpha = 2
}

/** BlendMode: how a drawn shape mixes with what lies below (nothing draws here). */
@JvmInline
value class BlendMode(val value: Int) {
    companion object {
        val SrcOver = BlendMode(3)
        val DstIn = BlendMode(6)
    }
}
