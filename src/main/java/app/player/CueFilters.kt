package app.player

import androidx.media3.common.text.Cue

/** What the player's text output leaves out of a cue before it is shown. */
object CueFilters {
    /** SubStation override blocks such as {\an8} or {\i1}, which a built-in track's decoder may leave in the text. */
    private val overrideTags = Regex("""\{\\[^}]*\}""")

    /** A built-in track's cue without override blocks; the same cue when nothing is left out. */
    fun filter(cue: Cue, builtIn: Boolean): Cue {
        val text = cue.text?.toString() ?: return cue
        if (!builtIn || !overrideTags.containsMatchIn(text)) return cue
        return cue.buildUpon().setText(overrideTags.replace(text, "")).build()
    }
}
