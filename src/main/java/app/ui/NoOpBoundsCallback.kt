/*
 * Ignores its inputs: L always returns d2.c_2.e and D returns Unit.
 */
package app.ui

class NoOpBoundsCallback : j0.f_2 {
    override fun L(rect: d2.c_2): d2.c_2 {
        return d2.c_2.e
    }

    override fun D(event: j0.h_2, callback: a0.t_2): Any {
        return Unit
    }
}
