package app.party2

import kotlinx.serialization.Serializable

@Serializable
data class PartyMedia(
    val type: String,
    val metaId: String,
    val metaType: String,
    val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String = "",
    val episodeTitle: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val source: PartySource? = null,
) {
    /**
     * The key uses only season, episode, metaType and metaId, so media that differ only in title
     * or source share a key.
     */
    fun buildMediaKey(): String {
        return PartyUtil.buildCacheKey(this.season, this.episode, this.metaType, this.metaId)
    }
}
