package app.navigation

/** Navigation callbacks picked by kind: kind 17 opens search. The other kinds come with their screens. */
class ReconcileContinuation(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> m5.y_2.p(navController, "search")
            else -> error("ReconcileContinuation kind $kind is not in the build")
        }
    }
}
