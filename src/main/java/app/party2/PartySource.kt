/*
 * Serializable media-source description that maps snake_case JSON keys such as info_hash, file_idx
 * and video_size onto camelCase properties.
 */
package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a missing key decodes to null instead of
 * failing.
 */
@Serializable
@SerialName("com.sysalin.tv.core.party.PartySource")
data class PartySource(
    @SerialName("info_hash")
    val infoHash: String? = null,
    @SerialName("file_idx")
    val fileIdx: Int? = null,
    val filename: String? = null,
    @SerialName("video_size")
    val videoSize: Long? = null,
    @SerialName("binge_group")
    val bingeGroup: String? = null,
    @SerialName("addon_id")
    val addonId: String? = null,
    val name: String? = null,
)
