// Stand-in for Compose's ContentDrawScope as a drawWithContent block gets it: a() draws the content.
// Nothing is drawn here, so nothing hands one in.
package x2

interface l0_2 {
    /** drawContent */
    fun a()
}
