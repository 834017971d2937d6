package app.home

import com.sysalin.tv.domain.model.CardDepthStyle

/**
 * A placeholder poster's content (kinds 2 and 3: the loading cell of a catalog grid): the card
 * surface in [shape] with [depthStyle]'s depth is all it shows, which is drawing, so it composes nothing.
 */
class PosterCardContent(private val shape: Any?, private val depthStyle: CardDepthStyle, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}
