// Stand-in for Compose's vector image building under the copied names that app.search.VoiceSearchIcon
// uses: ImageVector.Builder (k2.d_2), the empty path (EmptyPath) and the path builder (PathBuilder),
// which records its nodes in order (b). Nothing draws them.
package vector

typealias ImageVectorBuilder = k2.d_2

/** EmptyPath */
object PathDataHolder {
    @JvmField val paths: List<Any?> = emptyList()
}

/** PathBuilder: each call records one node, its command letter (SVG's) and its numbers. */
open class PathBuilder {
    @JvmField val b = ArrayList<Any>()

    private fun node(command: Char, vararg values: Float) = apply { b.add(command to values.toList()) }

    /** moveTo */
    fun o(x: Float, y: Float) = node('M', x, y)
    /** lineTo */
    fun m(x: Float, y: Float) = node('L', x, y)
    /** lineToRelative */
    fun n(dx: Float, dy: Float) = node('l', dx, dy)
    /** horizontalLineToRelative */
    fun l(dx: Float) = node('h', dx)
    /** verticalLineToRelative */
    fun t(dy: Float) = node('v', dy)
    /** curveToRelative */
    fun g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = node('c', dx1, dy1, dx2, dy2, dx3, dy3)
    /** reflectiveCurveTo */
    fun q(x1: Float, y1: Float, x2: Float, y2: Float) = node('S', x1, y1, x2, y2)
    /** reflectiveCurveToRelative */
    fun r(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = node('s', dx1, dy1, dx2, dy2)
    /** close */
    fun e() = node('Z')
    /** curveTo */
    fun f(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = node('C', x1, y1, x2, y2, x3, y3)
    /** arcToRelative with no rotation and a small arc: radii, sweep flag, end offset */
    fun d(rx: Float, ry: Float, sweep: Boolean, dx: Float, dy: Float) = node('a', rx, ry, 0f, 0f, if (sweep) 1f else 0f, dx, dy)
    /** horizontalLineTo */
    fun k(x: Float) = node('H', x)
    /** verticalLineTo */
    fun s(y: Float) = node('V', y)

    // The same nodes under the names that the source form of the path DSL calls (ImageVector.Builder.path).
    fun moveTo(x: Float, y: Float) = o(x, y)
    fun lineTo(x: Float, y: Float) = m(x, y)
    fun lineToRelative(dx: Float, dy: Float) = n(dx, dy)
    fun horizontalLineTo(x: Float) = k(x)
    fun horizontalLineToRelative(dx: Float) = l(dx)
    fun verticalLineTo(y: Float) = s(y)
    fun verticalLineToRelative(dy: Float) = t(dy)
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = node('C', x1, y1, x2, y2, x3, y3)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = g(dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) = q(x1, y1, x2, y2)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = node('s', dx1, dy1, dx2, dy2)
    fun close() = e()
}

/** ImageVector under the copied name that app.player.ComposeLambdaWrapper casts to */
typealias ImageVector = androidx.compose.ui.graphics.vector.ImageVector
