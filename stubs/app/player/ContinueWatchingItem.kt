// Stand-in for the mpv player's surface view (a device here) under the name that the player's layout
// listener and its disposers use (SubtitleLayoutListener, LifecycleObserverDisposer): a zoom mode
// handed to update becomes its aspect mode.
package app.player

import android.content.Context

class ContinueWatchingItem(context: Context) : MpvPlayerView(context) {
    fun update(mode: OriginalMode) = setAspectMode(mode)
}
