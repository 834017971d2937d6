// Stand-in for Compose's vector images: ImageVector (e_2; androidx.compose.ui.graphics.vector
// .ImageVector is an alias), its builder (d_2) and path arcs (h_2). A vector keeps its name and
// paths; nothing draws it.
package k2

/** ImageVector */
class e_2(@JvmField val name: String, @JvmField val paths: List<Any?> = emptyList()) {
    override fun toString() = name

    companion object {
        /** ImageVector.Builder, as the source form calls it */
        fun Builder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float) =
            d_2(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight)
    }
}

/** ImageVector.Builder(name, default size, viewport, tint, blend mode, auto-mirror, defaults) */
class d_2(
    @JvmField val name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long = 0L, tintBlendMode: Int = 0, autoMirror: Boolean = false, defaults: Int = 0
) {
    private val paths = ArrayList<Any?>()

    /** build */
    fun b() = e_2(name, paths.toList())

    /** build, as the copied vector code names it (vector.ImageVectorBuilder) */
    fun build() = b()

    companion object {
        /** addPath with defaults */
        @JvmStatic
        fun a(builder: d_2, pathData: Any?, fillType: Int, fill: Any?): d_2 {
            builder.paths.add(pathData)
            return builder
        }

        /** addPath, as the copied vector code names it */
        @JvmStatic
        fun addPath(builder: d_2, pathData: Any?, fillType: Int, fill: Any?): d_2 = a(builder, pathData, fillType, fill)
    }
}

/** The default path fill type */
object h0_2 {
    @JvmField
    val a = 0
}

/** An arc path node */
data class h_2(val horizontalRadius: Float, val verticalRadius: Float, val theta: Float, val largeArc: Boolean, val sweep: Boolean,
               val x: Float, val y: Float)
