package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** The episode of a paused show in Simkl's playback list, with its TVDB numbering. */
@Serializable(with = SimklPlaybackEpisodeSerializer::class)
data class SimklPlaybackEpisode(
    val season: Int? = null,
    val number: Int? = null,
    val title: String? = null,
    val tvdbSeason: Int? = null,
    val tvdbNumber: Int? = null,
)

/** Where an episode stands in another numbering. */
@Serializable(with = SimklEpisodeMappingSerializer::class)
data class SimklEpisodeMapping(val season: Int? = null, val episode: Int? = null)

/** The account's Simkl id. */
@Serializable(with = SimklAccountSerializer::class)
data class SimklAccount(val id: Long? = null) {
    /** The decoder's form: [seen] marks the keys present, which the nullable field already shows. */
    constructor(seen: Int, id: Long?) : this(id)
}

/** A season and its episodes, as a history change sends them. */
@Serializable(with = SimklSeasonSerializer::class)
data class SimklSeason(val number: Int? = null, val episodes: List<SimklEpisodeMutationDto> = emptyList()) {
    /** The decoder's form: [seen] marks the keys present. */
    constructor(seen: Int, number: Int?, episodes: List<SimklEpisodeMutationDto>?) : this(number, episodes ?: emptyList())

    companion object {
        /** The two fields' serializers by index, as SimklSeasonSerializer reads them. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Int.serializer().nullable },
            lazy { ListSerializer(SimklEpisodeMutationDto.serializer()) },
        )
    }
}

/** A watched episode in the library: its number, when it was watched, its TVDB numbering and ids. */
@Serializable(with = SimklEpisodeSerializer::class)
data class SimklEpisode(
    val number: Int? = null,
    val watchedAt: String? = null,
    val tvdb: SimklEpisodeMapping? = null,
    val ids: SimklEpisodeIds? = null,
)

/** An episode's ids by source. */
@Serializable
data class SimklEpisodeIds(val simkl: Long? = null, val tmdb: Long? = null, val imdb: String? = null, val tvdb: Long? = null)

/** SimklEpisodeSerializer's name for the ids serializer. */
val SimklEpisodeIdsSerializer = SimklEpisodeIds.serializer()
