// Stand-in for the theme's motion tokens under a shortened name: a is the motion scheme, its b the standard
// set, whose c is that set's easing (FastOutSlowIn, w.w_2.a). Nothing animates over time here.
package nb

object q_2 {
    @JvmField val a = Scheme()

    class Scheme {
        @JvmField val b = Set()
    }

    class Set {
        @JvmField val c: Any = w.w_2.a
    }
}
