package com.sysalin.tv.domain.model

import java.util.Locale

/**
 * The kind of a title as addons name it in their type strings ("movie", "series", "tv").
 * Any other type string is UNKNOWN; callers keep the raw string beside it where they need it.
 */
enum class ContentType(private val apiName: String) {
    MOVIE("movie"),
    SERIES("series"),
    TV("tv"),
    UNKNOWN("unknown");

    fun toApiString(): String = apiName

    companion object {
        fun fromString(value: String?): ContentType {
            val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return UNKNOWN
            return entries.firstOrNull { it.apiName == normalized } ?: UNKNOWN
        }
    }
}
