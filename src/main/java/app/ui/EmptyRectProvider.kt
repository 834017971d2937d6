/*
 * Implements j0.f_2 with empty behaviour: D does nothing, and L always returns d2.c_2.e.
 */
package app.ui

class EmptyRectProvider : j0.f_2 {

    override fun D(node: j0.h_2, rectSource: a0.t_2): Any {
        return Unit
    }

    override fun L(localRect: d2.c_2): d2.c_2 {
        return d2.c_2.e
    }
}
