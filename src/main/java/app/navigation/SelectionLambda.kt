package app.navigation

/** Navigation callbacks picked by kind: kind 10 goes back. The other kinds come with their screens. */
class SelectionLambda(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> navController.popBackStack()
            else -> error("SelectionLambda kind $kind is not in the build")
        }
    }
}
