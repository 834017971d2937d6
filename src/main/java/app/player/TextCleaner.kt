package app.player

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** Cleaning of subtitle cue text before it is shown. */
object TextCleaner {
    /** Subtitle markup: ASS/SSA override blocks such as {\an8} and HTML-like tags such as <i>. */
    @JvmField
    val markupRegex = Regex("\\{[^}]*\\}|<[^>]*>")

    /**
     * A subtitle line of the sync panel (PlayerSpeedSheetContent mode 1), in its plainest form: its start
     * time and text on a button that takes [focusRequester]; a click is [onClick].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SyncCuePanel(cue: SubtitleSyncCue, scale: Float, focusRequester: app.focus.FocusRequester, onClick: () -> Unit,
                     composer: app.state.Composer?, changed: Int) {
        Button(onClick = onClick, modifier = Modifier.focusRequester(focusRequester)) {
            Text(formatTime(cue.startTimeMs))
            Text(cue.text.replace(markupRegex, ""))
        }
    }
}
