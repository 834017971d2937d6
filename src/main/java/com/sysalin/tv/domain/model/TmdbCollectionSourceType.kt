package com.sysalin.tv.domain.model

/** The kinds of TMDB source a collection folder can list. */
enum class TmdbCollectionSourceType { LIST, COLLECTION, COMPANY, NETWORK, PERSON, DIRECTOR, DISCOVER }
