package app.ui

import com.sysalin.tv.domain.model.Video

/** An episode card's click (kind 1) or its other action (kind 2): hands the card's video to the callback. */
class VideoCallback(private val callback: (Video) -> Unit, private val video: Video, private val kind: Int) : () -> Unit {
    override fun invoke() = callback(video)
}

/** Kind 0: the card's video becomes the state's value (the episode that the card's menu acts on). */
class VideoStateAction(private val video: Video, private val state: app.state.MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = video
    }
}
