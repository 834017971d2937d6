package com.sysalin.tv.domain.model

/** The aspect in which a catalog shows its artwork. */
enum class PosterShape { POSTER, LANDSCAPE, SQUARE }
