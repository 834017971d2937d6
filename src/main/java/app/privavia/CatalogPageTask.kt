package app.privavia

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.manitux.nuviotv.R

/** Tells the user, on the main thread, that watched state could not be written to a media server. */
class CatalogPageTask(private val context: Context) : () -> Unit {
    override fun invoke() {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, context.getString(R.string.servers_watched_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
