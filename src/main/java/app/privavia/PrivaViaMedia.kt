/*
 * Holds one media entry's ids and optional metadata under a fixed serial name. The seen-taking
 * constructor throws SerializationException when bit 0 is clear or ids is null. merge fills gaps
 * from another entry.
 */
package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.sysalin.tv.data.privavia.PrivaViaMedia")
data class PrivaViaMedia(
    val ids: PrivaViaIds,
    val title: String? = null,
    val year: Int? = null,
    val poster: String? = null,
    val backdrop: String? = null,
    val runtimeMinutes: Int? = null
) {
    /** PrivaViaMediaSerializer's form: bit 0 of [seen] marks the ids, which are required. */
    constructor(seen: Int, ids: PrivaViaIds?, title: String?, year: Int?, poster: String?, backdrop: String?, runtimeMinutes: Int?) :
        this(ids?.takeIf { seen and 1 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'ids' is required"), title, year, poster, backdrop, runtimeMinutes)

    /**
     * This entry's non-null values win: year 2001 here and 1999 in other gives 2001, while a null
     * year here gives 1999.
     */
    fun merge(other: PrivaViaMedia): PrivaViaMedia = PrivaViaMedia(
    ids = ids.merge(other.ids),
    title = title ?: other.title,
    year = year ?: other.year,
    poster = poster ?: other.poster,
    backdrop = backdrop ?: other.backdrop,
    runtimeMinutes = runtimeMinutes ?: other.runtimeMinutes
) }
