// Stand-in for Compose's Alignment under its real name; its values are x1's (see x1/b_2.kt).
package androidx.compose.ui

interface Alignment : x1.d_2 {
    interface Horizontal : x1.c_2

    /**
     * Declares no align method, unlike Compose's Alignment.Vertical, which aligns a size within a
     * space.
     */
    interface Vertical

    companion object {
        val TopStart: Alignment get() = x1.b_2.a
        val TopCenter: Alignment get() = x1.b_2.b
        val TopEnd: Alignment get() = x1.b_2.c
        val CenterStart: Alignment get() = x1.b_2.d
        val Center: Alignment get() = x1.b_2.e
        val CenterEnd: Alignment get() = x1.b_2.f
        val BottomStart: Alignment get() = x1.b_2.g
        val BottomCenter: Alignment get() = x1.b_2.h
        val BottomEnd: Alignment get() = x1.b_2.i
        val Top: Vertical get() = x1.b_2.j
        val CenterVertically: Vertical get() = x1.b_2.k
        val Bottom: Vertical get() = x1.b_2.l
        val Start: Horizontal get() = x1.b_2.m
        val CenterHorizontally: Horizontal get() = x1.b_2.n
        val End: Horizontal get() = x1.b_2.o
    }
}
