package app.state

import app.media2.TrailerResult
import app.player.PostPlayEntry

/** An update of one post-play entry, picked by kind: 27 sets the entry's trailer to [value] (app.ui.SuspendTask kind 8). */
class StateUpdate(private val value: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = (entry as PostPlayEntry).copy(trailer = value as TrailerResult?)
}
