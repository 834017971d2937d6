package app.navigation

import com.sysalin.tv.domain.model.LibraryEntry

/**
 * Navigation callbacks picked by kind: kind 10 goes back. The library screen's (ComposableDestination variant 2): kind 1,
 * a poster (id, type, addon) opens its detail; kind 2, a row's "see all" (catalog, addon, type) opens the catalog; kind
 * 3, a list's entry opens its detail (the first commit's NavigationAction kinds 8 and 9). The other kinds come with
 * their screens.
 */
class SelectionLambda(val navController: m5.n0_2, val kind: Int) : () -> Unit, (Any?, Any?, Any?) -> Unit, (Any?) -> Unit,
    kotlin.jvm.internal.FunctionBase<Unit> {
    /** The form each kind is called in, for the runtime's checks of a function's arity. */
    override val arity: Int get() = when (kind) { 1, 2 -> 3; 3 -> 1; else -> 0 }

    override fun invoke() {
        when (kind) {
            10 -> navController.popBackStack()
            else -> error("SelectionLambda kind $kind is not in the build")
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = NavigationAction(navController, if (kind == 2) 9 else 8)(p1, p2, p3)

    override fun invoke(p1: Any?) {
        val entry = p1 as LibraryEntry
        NavigationAction(navController, 8)(entry.id, entry.type, entry.addonBaseUrl)
    }
}
