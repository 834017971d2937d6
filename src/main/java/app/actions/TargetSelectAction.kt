package app.actions

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/** A trailer target chip's click (kind 11: the hero media chip, ComposeSectionRenderer case 4): hands that target to [onSelect]. */
class TargetSelectAction(private val kind: Int, private val onSelect: (FocusedPosterTrailerPlaybackTarget) -> Unit) : () -> Unit {
    override fun invoke() = onSelect(FocusedPosterTrailerPlaybackTarget.HERO_MEDIA)
}
