package app.serial

import android.content.Context

/**
 * Kind 25, the sign-in's terms link: the browser opens the app's policy page through the first commit's
 * app.search.ActionFactory kind 1.
 */
class OpenUrlAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        app.search.ActionFactory(context, 1)()
    }
}
