package app.ui

/**
 * A click of the shuffle dialog (ShuffleDialogContent): kind 1 plays the drawn episode, 2 draws another, 3 is the
 * back key's dismiss and 4 the close button. While the episode is starting, none of them runs.
 */
class HubType(private val kind: Int, private val action: () -> Any?, private val isStarting: Boolean) : () -> Unit {
    override fun invoke() {
        if (!isStarting) action()
    }
}
