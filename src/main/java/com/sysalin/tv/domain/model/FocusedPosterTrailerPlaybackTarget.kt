package com.sysalin.tv.domain.model

/** Where the trailer of a focused poster plays. */
enum class FocusedPosterTrailerPlaybackTarget { EXPANDED_CARD, HERO_MEDIA }
