package app.collections

/**
 * What LazyScreenLambda's other kinds' effect leaves to run when it leaves the composition: the list's position (its
 * first visible item and that item's offset) goes into [saver], unless a restore ([isRestoringState]) is still running.
 */
class CatalogOrderSaver(
    private val saver: h1.k1_2<*>,
    private val restoredValue: Function8<*, *, *, *, *, *, *, *, *>,
    private val listState: g0.e0_2,
    private val allComics: Map<*, *>,
    private val duplicateCovers: Map<*, *>,
    private val isRestoringState: h1.k1_2<*>,
) : h1.c0_2 {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        if (isRestoringState.value != true) {
            (saver as h1.k1_2<Any?>).value = listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }
    }
}
