package com.sysalin.tv.domain.model

/** The ratings found for one title id. */
data class PrivaViaRatingsResult(
    val id: String,
    val ratings: PrivaViaRatings,
)
