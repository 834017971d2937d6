package com.sysalin.tv.domain.model

/** Sort orders for TMDB sources; ORIGINAL keeps the order that TMDB gives. */
enum class TmdbCollectionSort {
    ORIGINAL,
    POPULAR_DESC,
    VOTE_AVERAGE_DESC,
    VOTE_COUNT_DESC,
    RELEASE_DATE_DESC,
    FIRST_AIR_DATE_DESC,
}
