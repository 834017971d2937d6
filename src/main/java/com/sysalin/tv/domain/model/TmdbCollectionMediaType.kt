package com.sysalin.tv.domain.model

/** TMDB's two media kinds. */
enum class TmdbCollectionMediaType { MOVIE, TV }
