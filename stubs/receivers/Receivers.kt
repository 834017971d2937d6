// Stands for the app-compat broadcast receiver holder types used by the host's register/unregister.
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import host.ReceiverHost

/** The context receivers are registered with. */
class ReceiverContext(@JvmField val context: Context)

/** The receiver a [ReceiverHost] registers: each broadcast makes the host reset. */
class ReceiverCallback(@JvmField val host: ReceiverHost) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        host.onReset()
    }
}
