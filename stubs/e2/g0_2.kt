// Stand-in for Compose's graphics helpers as Java sees them: Color from ARGB, RectangleShape,
// the graphicsLayer modifier, lerp and toArgb.
package e2

import x1.q_2

object g0_2 {
    /** RectangleShape */
    @JvmField
    val b: q0_2 = object : q0_2 {
        override fun toString() = "RectangleShape"
    }

    /** Color from an ARGB int */
    @JvmStatic
    fun c(argb: Int): Long = (argb.toLong() and 0xffffffffL) shl 32

    /** Color from an ARGB long */
    @JvmStatic
    fun e(argb: Long): Long = (argb and 0xffffffffL) shl 32

    /** toArgb */
    @JvmStatic
    fun D(color: Long): Int = (color ushr 32).toInt()

    /** graphicsLayer with a block */
    @JvmStatic
    fun q(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): q_2 = modifier.d(x1.Plain("graphicsLayer", block))

    /** Paint(): a new paint */
    @JvmStatic
    fun h(): j_2 = j_2()

    /** drawOutline(scope, outline, color): nothing draws */
    @JvmStatic
    fun m(scope: g2.d_2, outline: g0_2, color: Long) {}

    /** TileMode's toString: Clamp, Repeated, Mirror or Decal */
    @JvmStatic
    fun G(tileMode: Int): String = when (tileMode) {
        0 -> "Clamp"
        1 -> "Repeated"
        2 -> "Mirror"
        3 -> "Decal"
        else -> "Unknown"
    }

    /** TransformOrigin(pivotX, pivotY), packed as two floats */
    @JvmStatic
    fun i(pivotX: Float, pivotY: Float): Long = (pivotX.toRawBits().toLong() shl 32) or (pivotY.toRawBits().toLong() and 0xffffffffL)

    /** lerp */
    @JvmStatic
    fun v(start: Long, stop: Long, fraction: Float): Long {
        fun mix(shift: Int): Long {
            val a = (start ushr shift) and 0xff
            val b = (stop ushr shift) and 0xff
            return Math.round(a + (b - a) * fraction.toDouble()).coerceIn(0, 255) shl shift
        }
        return mix(56) or mix(48) or mix(40) or mix(32)
    }
}

/** Shape (app.ui.layout.BoxAlignment is its copied name) */
interface q0_2 : app.ui.layout.BoxAlignment

/** Shape (the shapes that tv material's styles take) */
interface w0_2 : q0_2 {
    /** createOutline(size, layoutDirection, density): nothing is drawn here, so no outline is made. */
    fun a(size: Long, layoutDirection: androidx.compose.ui.unit.LayoutDirection, density: Any?): Any? = null
}

/** Brush */
abstract class v_2 {
    companion object {
        fun verticalGradient(colors: List<androidx.compose.ui.graphics.Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY): v_2 =
            k0_2(0L, 0L, null, colors)

        fun horizontalGradient(colors: List<androidx.compose.ui.graphics.Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY): v_2 =
            k0_2(0L, 0L, null, colors)

        fun linearGradient(colors: List<androidx.compose.ui.graphics.Color>): v_2 = k0_2(0L, 0L, null, colors)

        fun verticalGradient(vararg colorStops: Pair<Float, androidx.compose.ui.graphics.Color>): v_2 = verticalGradient(colorStops.map { it.second })

        fun horizontalGradient(vararg colorStops: Pair<Float, androidx.compose.ui.graphics.Color>): v_2 = horizontalGradient(colorStops.map { it.second })

        /** linearGradient(colorStops, start, end): the stops' fractions and colours between two offsets. */
        fun linearGradient(vararg colorStops: Pair<Float, androidx.compose.ui.graphics.Color>, start: d2.b_2, end: d2.b_2): v_2 =
            k0_2(start.a, end.a, colorStops.map { it.first }, colorStops.map { it.second })

    }
}

/** A gradient brush: start and end offsets (packed), colour stops, colours. */
open class k0_2(@JvmField val start: Long, @JvmField val end: Long, @JvmField val stops: Any?, @JvmField val colors: List<*>?) : app.graphics.GradientBrush()

/** GraphicsLayerScope: what a graphicsLayer block sets. */
open class t0_2 {
    var alpha = 1f
    var scaleX = 1f
    var scaleY = 1f
    var translationX = 0f
    var translationY = 0f
    var rotationZ = 0f
    var clip = false

    var rotationY = 0f
    var cameraDistance = 8f
    var transformOrigin = 0L

    /** the density that the block's sizes are in */
    @JvmField
    var z: u3.c_2 = u3.d_2(1f)

    /** alpha */
    fun b(value: Float) {
        alpha = value
    }

    /** cameraDistance */
    fun f(value: Float) {
        cameraDistance = value
    }

    /** rotationY */
    fun p(value: Float) {
        rotationY = value
    }

    /** scaleX */
    fun t(value: Float) {
        scaleX = value
    }

    /** scaleY */
    fun u(value: Float) {
        scaleY = value
    }

    /** transformOrigin */
    fun A(value: Long) {
        transformOrigin = value
    }

    var compositingStrategy = 0

    /** compositingStrategy */
    fun i(value: Int) {
        compositingStrategy = value
    }
}

/** SolidColor */
data class y0(@JvmField val a: Long) : app.graphics.Brush()

/** ImageBitmap over an Android bitmap */
class h_2(@JvmField val a: android.graphics.Bitmap)

/** ColorFilter.tint */
data class q_2(@JvmField val color: Long, @JvmField val blendMode: Int) {
    companion object {
        fun tint(color: androidx.compose.ui.graphics.Color, blendMode: Int = 5) = q_2(color.value.toLong(), blendMode)
    }
}


/** PathEffect: how a stroke is dashed (nothing draws here) */
open class m_2
