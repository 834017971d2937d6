package app.serial

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Kind 25, the sign-in's terms link: the browser opens the app's policy page (the address that
 * app.search.ActionFactory opens too). A device without a browser opens nothing.
 */
class OpenUrlAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/privacy-policy"))) }
    }
}
