/*
 * Holds one playable stream for a party's media: a URL with optional request and response headers,
 * plus descriptive fields.
 */
package app.party2

import kotlinx.serialization.Serializable

/**
 * Every field but mediaKey and url has a default, so input may leave them out.
 */
@Serializable
data class PartyStream(
    val mediaKey: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val responseHeaders: Map<String, String> = emptyMap(),
    val name: String? = null,
    val description: String? = null,
    val addonName: String = "",
    val addonId: String = "",
    val addonLogo: String? = null,
    val filename: String? = null,
    val videoSize: Long? = null,
    val bingeGroup: String? = null,
    val streamType: String? = null,
    val badges: List<String> = emptyList(),
)
