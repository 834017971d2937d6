package com.sysalin.tv.domain.model

/** The kinds of card that can be drawn with depth. */
enum class CardDepthSurface { POSTERS, CONTINUE_WATCHING, EPISODE_CARDS, CAST, TRAILERS }
