package app.ui

/** An episode's rating chip under the name its ratings card (UiContentRenderer kind 1) gives it. */
typealias EpisodeRatingItem = EpisodeRatingChipUi

/** The chip's text colour, packed as the compiled Text takes it. */
val EpisodeRatingChipUi.color: Long
    get() = chipTextColor.value.toLong()
