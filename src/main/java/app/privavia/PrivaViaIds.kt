package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.sysalin.tv.data.privavia.PrivaViaItemType")
enum class PrivaViaItemType { MOVIE, SHOW, EPISODE }

/** A title's ids at PrivaVia and elsewhere; a missing one is null. */
@Serializable @SerialName("com.sysalin.tv.data.privavia.PrivaViaIds")
data class PrivaViaIds(
    val privavia: Long? = null,
    val tmdb: Long? = null,
    val imdb: String? = null,
    val tvdb: Long? = null,
) {
    /** Keeps this instance's ids and takes each missing one from [other]. */
    fun merge(other: PrivaViaIds) = PrivaViaIds(privavia ?: other.privavia, tmdb ?: other.tmdb, imdb ?: other.imdb, tvdb ?: other.tvdb)

    /** True when some id is known on both sides and equal. */
    fun sharesIdWith(other: PrivaViaIds): Boolean =
        (privavia != null && privavia == other.privavia) || (tmdb != null && tmdb == other.tmdb) ||
            (imdb != null && imdb == other.imdb) || (tvdb != null && tvdb == other.tvdb)

    /** A key for each id that is known, in the order PrivaVia, TMDB, IMDb, TVDB (a media index looks a title up by any). */
    fun allKeys(): List<String> =
        listOfNotNull(privavia?.let { "privavia:$it" }, tmdb?.let { "tmdb:$it" }, imdb?.let { "imdb:$it" }, tvdb?.let { "tvdb:$it" })

    /** One key for the title: the first id known, in the order PrivaVia, TMDB, IMDb, TVDB. */
    fun key(): String = privavia?.let { "privavia:$it" } ?: tmdb?.let { "tmdb:$it" } ?: imdb?.let { "imdb:$it" } ?: "tvdb:$tvdb"
}

/** PrivaViaMediaSerializer's name for the ids serializer. */
val PrivaViaIdsSerializer = PrivaViaIds.serializer()
