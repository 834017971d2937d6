package app.search

/** Kind 2: a tab's click (app.home.UiLambda's tabs kind): its index goes to the handler. */
class IndexAction(private val index: Int, private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(index)
    }
}

/** Where a poster's image stands (app.home.UiLambda kind 9): while loading, its card shows the loading indicator, else its title. */
enum class PosterState { LOADING, LOADED, FAILED }

/** The poster states under the names that the card reads. */
object PosterStates {
    @JvmField
    val loading = PosterState.LOADING
}
