package com.sysalin.tv.domain.model

/** The debrid settings of a profile: keys of each service, and how streams are chosen and named. */
data class BellebexSettings(
    val enabled: Boolean = false,
    val cloudLibraryEnabled: Boolean = true,
    val torboxApiKey: String = "",
    val premiumizeApiKey: String = "",
    val realBellebexApiKey: String = "",
    val preferredResolverProviderId: String? = null,
    val instantPlaybackPreparationLimit: Int = DEFAULT_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT,
    val streamMaxResults: Int = 0,
    val streamSortMode: BellebexStreamSortMode = BellebexStreamSortMode.DEFAULT,
    val streamMinimumQuality: BellebexStreamMinimumQuality = BellebexStreamMinimumQuality.ANY,
    val streamDolbyVisionFilter: BellebexStreamFeatureFilter = BellebexStreamFeatureFilter.ANY,
    val streamHdrFilter: BellebexStreamFeatureFilter = BellebexStreamFeatureFilter.ANY,
    val streamCodecFilter: BellebexStreamCodecFilter = BellebexStreamCodecFilter.ANY,
    val streamPreferences: BellebexStreamPreferences = BellebexStreamPreferences(),
    val streamNameTemplate: String = "",
    val streamDescriptionTemplate: String = "",
) {
    /** The key stored for one debrid service; blank when that service has none. */
    fun apiKeyFor(providerId: String): String = when (providerId) {
        "torbox" -> torboxApiKey
        "premiumize" -> premiumizeApiKey
        "realdebrid" -> realBellebexApiKey
        else -> ""
    }
}

const val DEFAULT_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT = 3
const val MAX_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT = 10
const val MAX_BELLEBEX_STREAM_RESULTS = 50

/** 0 (or less) means no limit; a limit is at most MAX_BELLEBEX_STREAM_RESULTS. */
fun normalizeBellebexStreamMaxResults(value: Int): Int = value.coerceIn(0, MAX_BELLEBEX_STREAM_RESULTS)

/** An unset (0 or less) limit takes the default; any other is kept within 1..10. */
fun normalizeBellebexInstantPlaybackPreparationLimit(value: Int): Int =
    if (value <= 0) DEFAULT_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT
    else value.coerceAtMost(MAX_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT)
