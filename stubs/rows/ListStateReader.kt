// Stand-in for a snapshot read of a list's position (first visible index and offset) under the name
// app.home.BackgroundSyncLambda kind 2 gives it.
package rows

class ListStateReader(val state: layout.ListState, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset
}
