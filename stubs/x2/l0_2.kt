// Stand-in for Compose's ContentDrawScope as a drawWithContent block gets it (the one stand-in g2.ContentDrawScope
// under its shortened name): a() draws the content, c is the canvas's draw scope. Nothing is drawn here, so nothing
// hands one in.
package x2

interface l0_2 : g2.ContentDrawScope {
    /** drawContent */
    fun a()

    /** the draw scope of the canvas drawn into */
    val c: g2.d_2

    /** recordLayer(layer, size, block): nothing draws, so nothing is recorded. */
    fun c(layer: h2.b_2, size: Long, block: Function1<*, *>) {}
}
