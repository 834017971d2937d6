package com.sysalin.tv.domain.model

/** A title's Rotten Tomatoes badge. */
enum class RottenTomatoesStatus { CERTIFIED_FRESH, VERIFIED_HOT, FRESH, ROTTEN, STALE }
