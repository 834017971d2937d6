// Stand-in for the observer of the animator duration scale setting under the name app.home.BackgroundSyncLambda kind 4
// gives it: each change is sent on its channel.
package motion

import android.database.ContentObserver
import kotlinx.coroutines.channels.Channel

class AnimatorScaleObserver(val changes: Channel<Unit>) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        changes.trySend(Unit)
    }
}
