// Stand-in for Compose's DrawScope (g2.d_2; ContentDrawScope extends it): the calls draw blocks
// make. Nothing draws here, so no draw block is ever run; the scope only gives them their types.
package g2

interface d_2 : u3.c_2 {
    /** size, packed as two floats */
    fun d(): Long

    /** drawContext */
    fun r0(): DrawContext

    fun drawRect(color: androidx.compose.ui.graphics.Color)

    fun drawRect(brush: e2.v_2)

    /** size */
    val size: d2.e_2 get() = d2.e_2(d())

    /** drawRect(brush, topLeft, size): nothing draws, so it draws as drawRect(brush) */
    fun drawRect(brush: e2.v_2, topLeft: d2.b_2, size: d2.e_2) = drawRect(brush)

    /** drawRect(brush, blendMode): nothing draws, so it draws as drawRect(brush) */
    fun drawRect(brush: e2.v_2, blendMode: androidx.compose.ui.graphics.BlendMode) = drawRect(brush)

    /** drawArc(brush, startAngle, sweepAngle, useCenter = false, topLeft, size, style) */
    fun f0(brush: e2.v_2, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, style: h_2) {}

    companion object {
        /** drawRect(brush, ...) with its defaults (the mask marks which arguments are left as given). */
        @JvmStatic
        fun N(scope: d_2, brush: e2.v_2, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int) =
            scope.drawRect(brush)

        /** drawRoundRect(color, topLeft, size, cornerRadius, style, ...) with its defaults; nothing draws, so it draws as drawRect. */
        @JvmStatic
        fun b0(scope: d_2, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: Any?, mask: Int) =
            scope.drawRect(androidx.compose.ui.graphics.Color(color.toULong()))

        /** drawRect(color, ...) with its defaults; the color comes packed as a Long. */
        @JvmStatic
        fun E0(scope: d_2, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, blendMode: Int, mask: Int) =
            scope.drawRect(androidx.compose.ui.graphics.Color(color.toULong()))

        /** drawImage(image, topLeft, ...) with its defaults; nothing draws. */
        @JvmStatic
        fun z(scope: d_2, image: e2.h_2, topLeft: Long, size: Long, alpha: Float, style: Any?, blendMode: Int, mask: Int) {}

        /** drawCircle(color, radius, center, ..., style) with its defaults; nothing draws. */
        @JvmStatic
        fun Y(scope: d_2, color: Long, radius: Float, center: Long, style: Any?, mask: Int) {}
    }
}

/** ContentDrawScope */
interface ContentDrawScope : d_2 {
    fun drawContent()
}

/** Stroke: width, miter limit, cap, join, path effect (the mask marks the arguments left at their defaults). */
class h_2(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, @JvmField val pathEffect: Any?, mask: Int)

/** DrawContext: the size drawn into (W, set by j0), the canvas (L: n saves, i restores) and the transform (b, an a0.a_2). */
class DrawContext(private var size: Long) {
    @JvmField val b: Any = a0.a_2()
    private val canvas = Canvas()

    fun W(): Long = size

    fun j0(size: Long) {
        this.size = size
    }

    fun L(): Canvas = canvas

    /** The canvas's save stack; nothing draws on it. */
    class Canvas {
        private var saves = 0

        fun n() {
            saves++
        }

        fun i() {
            saves--
        }
    }
}
