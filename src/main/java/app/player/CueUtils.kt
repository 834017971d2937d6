package app.player

import android.text.Spanned
import androidx.media3.common.text.Cue

/** Cue helpers of the player's text output. */
object CueUtils {
    /** The cue with its text as plain characters (the styled spans dropped); the same cue when it has none. */
    fun toPlain(cue: Cue): Cue {
        val text = cue.text
        return if (text is Spanned) cue.buildUpon().setText(text.toString()).build() else cue
    }
}
