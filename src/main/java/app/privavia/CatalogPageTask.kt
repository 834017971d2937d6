package app.privavia

import android.content.Context
import app.mediaserver.SpeedTestLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Tells the user, on the main thread, that watched state could not be written to a media server (SpeedTestLambda kind 0). */
class CatalogPageTask(private val context: Context) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch { SpeedTestLambda(context, 0)(this) }
    }
}
