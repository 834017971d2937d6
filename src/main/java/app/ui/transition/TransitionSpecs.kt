package app.ui.transition

/** Kind 29: the sidebar panel's progress spec; it opens over 280 ms and closes over 200 ms. */
class TransitionSpecs(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(segment: Any?, composer: Any?, changed: Any?): Any? {
        val opening = (segment as w.Segment).targetState == true
        return w.d_2.n(if (opening) 280 else 200, 0, if (opening) w.w_2.a else w.w_2.c, 0)
    }
}
