package com.sysalin.tv.domain.model

/** Which parts of a title TMDB fills in, and in which language. */
@kotlinx.serialization.Serializable
data class TmdbSettings(
    val enabled: Boolean = false,
    val useArtwork: Boolean = false,
    val useBasicInfo: Boolean = true,
    val language: String = "en",
    val useDetails: Boolean = true,
    val useCredits: Boolean = true,
    val useProductions: Boolean = true,
    val useNetworks: Boolean = true,
    val useEpisodes: Boolean = true,
    val useTrailers: Boolean = true,
    val useMoreLikeThis: Boolean = true,
    val useCollections: Boolean = true,
    val modernHomeEnabled: Boolean = true,
    val enrichContinueWatching: Boolean = true,
    val apiKey: String = "",
)
