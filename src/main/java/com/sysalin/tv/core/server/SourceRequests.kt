package com.sysalin.tv.core.server

// The phone's lookups through the configuration server while it edits collections
// (ServiceRequestHandler 2-5 answer them): a TMDB source's name and image by id, TMDB's sources of
// a type by name, and a Trakt list by id or URL, or by name among the signed-in user's lists.

data class TmdbSourceMetadataRequest(val sourceType: String, val tmdbId: Int)

data class TmdbSourceSearchRequest(val sourceType: String, val query: String)

data class TraktSourceMetadataRequest(val input: String)

data class TraktSourceSearchRequest(val query: String)
