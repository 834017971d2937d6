// Stand-in for Navigation Compose's NavHost: builds the graph once, opens its start destination,
// and composes the destination on top of the back stack (with a dialog, the screen below it too),
// each entry in its own group, so that a destination's remembered values stay with its entry; while
// it composes, the entry is the view-model store owner that hiltViewModel() takes by default and the
// content's LifecycleOwner (the entries follow the host's lifecycle until popped).
package androidx.navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun NavHost(navController: NavHostController, startDestination: String, modifier: Any? = null, route: String? = null, builder: NavGraphBuilder.() -> Unit) {
    val composer = currentComposer
    // The host's lifecycle: the one provided, else the context's (an activity composed into directly).
    (runCatching { LocalLifecycleOwner.current }.getOrNull() ?: runCatching { LocalContext.current }.getOrNull() as? LifecycleOwner)
        ?.let(navController::setLifecycleOwner)
    if (navController.graph == null) navController.open(NavGraphBuilder(startDestination, route).apply(builder))
    // The host's controller is handed on as its handler, for whoever drives the screens (a deep link's route).
    composer.handle("NavHost", navController)
    val stack = h1.i_2.d(navController.currentBackStack, composer).value as List<NavBackStackEntry>
    val screen = stack.indexOfLast { !it.destination.isDialog }
    // Back pops the back stack while it holds more than the start destination.
    androidx.activity.compose.BackHandler(stack.size > 1) { navController.popBackStack() }
    val shown = stack.subList(maxOf(screen, 0), stack.size).toList().also { shownEntries[navController] = it }
    for (entry in shown) composeEntry(entry, composer)
}

@Suppress("UNCHECKED_CAST")
private fun composeEntry(entry: NavBackStackEntry, composer: Composer) {
    composer.startGroup(entry.id.hashCode())
    val outer = composingEntry
    composingEntry = entry
    CompositionLocalProvider(LocalLifecycleOwner provides entry) {
        when (val content = entry.destination.content) {
            // A composable lambda in its compiled form (a graph built by compiled code) hands on the route's four values.
            is r1.s_2 -> content.invoke(v.Scope, entry, composer, 0)
            is Function4<*, *, *, *, *> -> (content as Function4<Any?, Any?, Any?, Any?, Any?>)(v.Scope, entry, composer, 0)
            is Function2<*, *, *> -> (content as Function2<Any?, Any?, Any?>)(v.Scope, entry)
        }
    }
    composingEntry = outer
    composer.endGroup()
}

/** The back stack entry whose destination is being composed (Navigation Compose's LocalViewModelStoreOwner inside NavHost). */
var composingEntry: NavBackStackEntry? = null
    private set

/** The entries that each host composed last: the screen on top (with a dialog, the one below it too). */
private val shownEntries = java.util.WeakHashMap<NavHostController, List<NavBackStackEntry>>()

/** Whether a host composed [entry] in its last composition. */
fun isShown(entry: NavBackStackEntry?) = shownEntries.values.any { entry in it }
