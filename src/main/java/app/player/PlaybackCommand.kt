package app.player

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * What the player does when it first becomes ready (ColdStartPrime, TunneledFirstReady, an
 * internal track to select). Its kinds extend it.
 */
abstract class PlaybackCommand {
    companion object {
        /** The still-watching prompt while shown: the next episode, and buttons to go on or to stop. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun StillWatchingDialog(info: StillWatching, visible: Boolean, onContinue: () -> Unit, onStop: () -> Unit, composer: h1.o_2, changed: Int) {
            if (!visible) return
            Text(info.nextEpisode.title)
            Button(onClick = onContinue) { Text(stringResource(R.string.home_continue_watching)) }
            Button(onClick = onStop) { Text(stringResource(R.string.cancel)) }
        }

        /** A player message while shown: its title over its text. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlayerDialog(title: String, message: String, visible: Boolean, modifier: x1.q_2, composer: h1.o_2, changed: Int) {
            if (!visible) return
            Text(title, modifier)
            Text(message)
        }
    }
}
