package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The account's library by kind, as /sync/all-items answers; the serializer is SimklAllItemsResponseSerializer. */
@Serializable(with = SimklAllItemsResponseSerializer::class)
data class SimklAllItemsResponse(
    val shows: List<SimklMedia>? = null,
    val movies: List<SimklMedia>? = null,
    val anime: List<SimklMedia>? = null,
) {
    /** The decoder's form: [seen] marks the keys present, which the nullable fields already show. */
    constructor(seen: Int, shows: List<SimklMedia>?, movies: List<SimklMedia>?, anime: List<SimklMedia>?) : this(shows, movies, anime)

    companion object {
        /** The three lists' serializers by index, as the serializer reads them. */
        val childSerializers: List<Lazy<KSerializer<*>>> = List(3) { lazy { ListSerializer(SimklMedia.serializer()) } }
    }
}
