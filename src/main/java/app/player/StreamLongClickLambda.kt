package app.player

import com.sysalin.tv.domain.model.Stream

/** A stream card's click (kind 2): hands the card's stream to onClick. */
class StreamLongClickLambda(
    private val onClick: (Stream) -> Unit,
    private val stream: Stream,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onClick(stream)
}
