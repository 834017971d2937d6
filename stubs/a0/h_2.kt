// Stand-in for Compose foundation's LocalBringIntoViewSpec under its obfuscated name (a): by
// default a child is scrolled just far enough to be whole in view.
package a0

object h_2 {
    @JvmField
    val a = h1.i_2.f {
        object : e_2 {
            override fun a(offset: Float, size: Float, containerSize: Float): Float {
                val end = offset + size
                return when {
                    offset >= 0 && end <= containerSize -> 0f
                    offset < 0 && end > containerSize -> 0f
                    offset < 0 -> offset
                    else -> end - containerSize
                }
            }
        }
    }
}
