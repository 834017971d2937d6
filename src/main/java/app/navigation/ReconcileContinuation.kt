package app.navigation

/**
 * Navigation callbacks picked by kind: kind 17 opens search; 7 is the search route's Back (ComposableDestination 0);
 * 8 and 9 are the addon manager's ways to the catalog order and the collections (ComposableDestination 1).
 * The routes open through the first commit's RouteNavAction 27, 22 and 23.
 */
class ReconcileContinuation(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> RouteNavAction(navController as app.ui3.ContextView, 27).invoke()
            7 -> navController.popBackStack()
            8 -> RouteNavAction(navController as app.ui3.ContextView, 22).invoke()
            9 -> RouteNavAction(navController as app.ui3.ContextView, 23).invoke()
            else -> error("ReconcileContinuation kind $kind is not in the build")
        }
    }
}
