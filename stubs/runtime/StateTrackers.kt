// Stand-ins for Compose runtime's read state, a pending action and a read observer, under the names that
// app.ui.LambdaDispatcher3 (kinds 8, 9, 10) gives them.
package runtime

typealias ReadableState = androidx.compose.runtime.State<Any?>

fun interface PendingAction {
    fun invoke()
}

fun interface StateTracker {
    fun record(element: Any?)
}
