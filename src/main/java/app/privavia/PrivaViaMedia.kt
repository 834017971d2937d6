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
) { fun merge(other: PrivaViaMedia): PrivaViaMedia = PrivaViaMedia(
    ids = ids.merge(other.ids),
    title = title ?: other.title,
    year = year ?: other.year,
    poster = poster ?: other.poster,
    backdrop = backdrop ?: other.backdrop,
    runtimeMinutes = runtimeMinutes ?: other.runtimeMinutes
) }
