/*
 * Serializable description of what a party is watching: the meta item, an optional season and
 * episode, display text and artwork, and an optional source.
 */
package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartyMedia(
    val type: String,
    @SerialName("meta_id")
    val metaId: String,
    @SerialName("meta_type")
    val metaType: String,
    @SerialName("video_id")
    val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String = "",
    @SerialName("episode_title")
    val episodeTitle: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val source: PartySource? = null,
) {
    /**
     * Combines season, episode, metaType and metaId into a cache key through PartyUtil; season and
     * episode may be null here.
     */
    fun buildMediaKey(): String {
        return PartyUtil.buildCacheKey(this.season, this.episode, this.metaType, this.metaId)
    }
}
