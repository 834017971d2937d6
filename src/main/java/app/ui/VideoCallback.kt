package app.ui

import com.sysalin.tv.domain.model.Video

/** An episode card's click (kind 1: its video) or its other action (kind 2: its id): the first commit's VideoCallbackAction. */
typealias VideoCallback = VideoCallbackAction

/** Kind 0: the card's video becomes the state's value (the episode that the card's menu acts on). */
class VideoStateAction(private val video: Video, private val state: app.state.MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = video
    }
}
