/*
 * Converts an addon's JSON meta object into the app's Meta. Each field is read leniently: a
 * missing or mistyped value becomes null, except id and name, which become an empty string. Arrays
 * keep only their text entries. Poster shape maps "landscape" and "square", and anything else is
 * POSTER. Each object in "videos" becomes a Video, and other entries are dropped.
 */
package mappers

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * An addon's meta object as the app's [Meta]; an episode with neither title nor name is called
 * "{episodeLabel} {number}".
 */
fun JsonObject.toMeta(episodeLabel: String): Meta {
    // Gives null when the key is absent, holds an array or object, or is JSON null.
    fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    // A missing or non-array value gives an empty list; null and non-text entries are skipped.
    fun JsonObject.strings(key: String) =
        (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
    // Read once because both the parsed ContentType and rawType are built from it.
    val type = string("type")
    // A rating text that does not parse as a number, such as "N/A", becomes null.
    return Meta(
        id = string("id").orEmpty(),
        type = ContentType.fromString(type),
        rawType = type,
        name = string("name").orEmpty(),
        poster = string("poster"),
        posterShape = when (string("posterShape")) {
            "landscape" -> PosterShape.LANDSCAPE
            "square" -> PosterShape.SQUARE
            else -> PosterShape.POSTER
        },
        background = string("background"),
        logo = string("logo"),
        description = string("description"),
        releaseInfo = string("releaseInfo"),
        imdbRating = string("imdbRating")?.toFloatOrNull(),
        genres = strings("genres"),
        runtime = string("runtime"),
        director = strings("director"),
        writer = strings("writer"),
        cast = strings("cast").map { MetaCastMember(it) },
        videos = (this["videos"] as? JsonArray).orEmpty().mapNotNull { v ->
            (v as? JsonObject)?.let {
                // The number comes from "episode", or from "number" when "episode" is absent. For
                // example, {"number":5} with label "Episode" and no title or name gives title
                // "Episode 5" and episode 5.
                Video(
                    id = it.string("id").orEmpty(),
                    title = it.string("title") ?: it.string("name") ?: ((it["episode"] ?: it["number"]) as? JsonPrimitive)?.intOrNull?.let { n -> "$episodeLabel $n" },
                    released = it.string("released"),
                    thumbnail = it.string("thumbnail"),
                    season = (it["season"] as? JsonPrimitive)?.intOrNull,
                    episode = ((it["episode"] ?: it["number"]) as? JsonPrimitive)?.intOrNull,
                    overview = it.string("overview"),
                    runtime = it.string("runtime"),
                    rating = it.string("rating")?.toDoubleOrNull(),
                )
            }
        },
        country = string("country"),
        language = string("language"),
        imdbId = string("imdb_id"),
        landscapePoster = string("landscapePoster"),
    )
}
