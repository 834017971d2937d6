package app.navigation

/** Navigation callbacks picked by kind: kind 0 is the addon manager's Back (ComposableDestination 1). */
class ItemActionLambda(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.popBackStack()
            else -> error("ItemActionLambda kind $kind is not in the build")
        }
    }
}
