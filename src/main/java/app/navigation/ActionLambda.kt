package app.navigation

import app.ui3.ContextView

/**
 * Navigation callbacks picked by kind, the party code route's (ComposableDestination 3): 21 is its Back, 22 opens the
 * streams of the party just joined (openParty), 23 goes back to home.
 */
class ActionLambda(val navController: m5.n0_2, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            21 -> navController.popBackStack()
            22 -> {
                val graph = ((navController as ContextView).context.applicationContext as ec.b_2).b() as app.di.SingletonComponentImpl
                (graph.watchPartyManagerProvider.get() as app.party2.WatchPartyManager).partyState.value.party?.let { navController.openParty(it.code) }
            }
            23 -> navController.popBackStack("home", false)
            else -> error("ActionLambda kind $kind is not in the build")
        }
    }
}
