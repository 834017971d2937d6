package listing

/** A batch of entries that a list shows (app.ui.LambdaDispatcher2 kind 6). */
class SmartAdBatchState(private val entries: List<Any?>) {
    fun entries(): List<Any?> = entries
}
