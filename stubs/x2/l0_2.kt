// Stand-in for Compose's ContentDrawScope as a drawWithContent block gets it: a() draws the content.
// Nothing is drawn here, so nothing hands one in.
package x2

interface l0_2 {
    /** drawContent */
    fun a()

    /** recordLayer(layer, size, block): nothing draws, so nothing is recorded. */
    fun c(layer: h2.b_2, size: Long, block: Function1<*, *>) {}
}
