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
        /** The still-watching prompt: the next episode (its overview while expanded), and buttons to go on or to stop. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun StillWatchingDialog(info: StillWatching, expanded: Boolean, onContinue: () -> Unit, onStop: () -> Unit, composer: h1.o_2, changed: Int) {
            Text(info.nextEpisode.title)
            if (expanded) info.nextEpisode.overview?.let { Text(it) }
            Button(onClick = onContinue) { Text(stringResource(R.string.home_continue_watching)) }
            Button(onClick = onStop) { Text(stringResource(R.string.cancel)) }
        }

        /** The auto-play card: the next episode, its overview while expanded, and the countdown or the source found. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun renderContent(info: AutoPlay, expanded: Boolean, composer: h1.o_2, changed: Int) {
            Text(info.nextEpisode.title)
            if (expanded) info.nextEpisode.overview?.let { Text(it) }
            info.sourceName?.let { Text(it) }
            info.countdownSec?.let { Text(it.toString()) }
        }

        /** The still-watching card: the still-watching prompt. */
        @JvmStatic
        fun renderExtra(info: StillWatching, expanded: Boolean, onSelect: () -> Unit, onClose: () -> Unit, composer: h1.o_2, changed: Int) =
            StillWatchingDialog(info, expanded, onSelect, onClose, composer, changed)

        /** A line of playback text. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlaybackText(text: String, modifier: x1.q_2, composer: h1.o_2, changed: Int) = Text(text, modifier)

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
