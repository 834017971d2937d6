// Stand-in for AndroidX core's RemoteActionCompat as compiled code names it (app.ui.SwitchFunction0's last kind copies
// its conversion): a platform RemoteAction's title, description, intent and enabled flag.
package app.util

import android.app.PendingIntent
import android.app.RemoteAction

data class TextAction(val title: CharSequence, val contentDescription: CharSequence, val actionIntent: PendingIntent, val enabled: Boolean)

object TextActionHelper {
    @JvmStatic
    fun fromRemoteAction(action: RemoteAction) = TextAction(action.title, action.contentDescription, action.actionIntent, action.isEnabled)
}
