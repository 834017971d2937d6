package app.player

/** An animated content's pieces (app.player.ScreenContentLambda kind 0): kind 14 its transition, a fade; kind 12 its content key, the state itself. */
class ContentTransitionLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        14 -> v.j_2.c(v.r0_2.d(null, 3), v.r0_2.e(null, 3))
        else -> p
    }
}
