package com.sysalin.tv.domain.model

/** The aspect in which a catalog shows its artwork. */
enum class PosterShape(private val widthOverHeight: Float) {
    POSTER(2f / 3f),
    LANDSCAPE(16f / 9f),
    SQUARE(1f);

    /** Width divided by height. */
    fun aspectRatio(): Float = widthOverHeight
}
