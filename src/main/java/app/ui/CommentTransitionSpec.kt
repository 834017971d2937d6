package app.ui

/** How the open comment changes to another: the new one slides in as the old one slides out (nothing animates here). */
class CommentTransitionSpec(val index: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = v.j_2.c(v.r0_2.l(index), v.r0_2.o(index))
}
