package com.sysalin.tv.domain.model

/** Which kinds of card are drawn with depth. */
data class CardDepthStyle(
    val enabledSurfaces: Set<CardDepthSurface> = CardDepthSurface.entries.toSet(),
) {
    fun isSurfaceEnabled(surface: CardDepthSurface): Boolean = surface in enabledSurfaces
}
