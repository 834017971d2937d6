package app.search

/** The search screen's composables as compiled code calls them. */
object SearchComposables {
    /** The search screen's body (app.library.ui.DispatchingLambda kind 2 restarts it): [content] over [viewModel]'s screen. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun renderSearch(viewModel: SearchViewModel, enabled: Boolean, content: Function3<*, *, *, *>, composer: h1.o_2?, changed: Int) {
        (content as (Any?, Any?, Any?) -> Any?)(null, composer, 0)
    }
}
