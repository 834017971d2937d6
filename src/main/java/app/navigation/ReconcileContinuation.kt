package app.navigation

/**
 * Navigation callbacks picked by kind: kind 17 opens search; 7 is the search route's Back (ComposableDestination 0);
 * 8 and 9 are the addon manager's ways to the catalog order and the collections (ComposableDestination 1).
 */
class ReconcileContinuation(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> m5.y_2.p(navController, "search")
            7 -> navController.popBackStack()
            8 -> m5.y_2.p(navController, "catalog_order")
            9 -> m5.y_2.p(navController, "collections")
            else -> error("ReconcileContinuation kind $kind is not in the build")
        }
    }
}
