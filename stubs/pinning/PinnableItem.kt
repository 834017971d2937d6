// Stand-in for Compose foundation's pinnable item (a lazy list's item kept composed while pinned)
// and its pinned handle, under the copied name that app.account.ui.SignInHandler uses for both.
package pinning

interface PinnableItem {
    fun pin()

    fun release()
}
