package app.ui.settings

/** Two actions run as one, [first] then [second] (kind 1: a dialog's confirm, then its dismissal). */
class CombinedAction(private val first: () -> Unit, private val second: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
