package tmdb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A title's images on TMDB: backdrops, posters and logos, each a file path and its language. */
@Serializable
data class TmdbImageResponse(
    val backdrops: List<TmdbImageFile> = emptyList(),
    val posters: List<TmdbImageFile> = emptyList(),
    val logos: List<TmdbImageFile> = emptyList(),
)

@Serializable
data class TmdbImageFile(
    @SerialName("file_path") val filePath: String,
    @SerialName("iso_639_1") val iso6391: String? = null,
)
