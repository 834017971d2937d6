/*
 * Reads and writes PlaybackIssueContentDto as a JSON object through Moshi's streaming API. Two
 * delegate adapters handle every field: one for nullable strings and one for boxed integers. No
 * field is required, so fromJson accepts null or absent keys and leaves those fields null. toJson
 * passes each of the nine fields to its adapter in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackIssueContentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueContentDto>() {
    /**
     * The position in this list is the index selectName returns, so 5 is season and 8 is
     * releaseYear. The when branches in fromJson depend on this exact order.
     */
    private val options = JsonReader.Options.of(
        "title",
        "contentName",
        "contentId",
        "contentType",
        "videoId",
        "season",
        "episode",
        "episodeTitle",
        "releaseYear"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Int::class.javaObjectType asks for the boxed integer type, so a JSON null reads as null
     * instead of failing as it would for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "season")

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackIssueContentDto)"

    override fun fromJson(reader: JsonReader): PlaybackIssueContentDto {
        var title: String? = null
        var contentName: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var videoId: String? = null
        var season: Int? = null
        var episode: Int? = null
        var episodeTitle: String? = null
        var releaseYear: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null stores null without error, and a repeated key keeps its last value.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> contentName = nullableStringAdapter.fromJson(reader)
                2 -> contentId = nullableStringAdapter.fromJson(reader)
                3 -> contentType = nullableStringAdapter.fromJson(reader)
                4 -> videoId = nullableStringAdapter.fromJson(reader)
                5 -> season = nullableIntAdapter.fromJson(reader)
                6 -> episode = nullableIntAdapter.fromJson(reader)
                7 -> episodeTitle = nullableStringAdapter.fromJson(reader)
                8 -> releaseYear = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields in
                    // the input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared keep their initial null, so an empty object {} gives a DTO with
        // all nine fields null.
        return PlaybackIssueContentDto(
            title = title,
            contentName = contentName,
            contentId = contentId,
            contentType = contentType,
            videoId = videoId,
            season = season,
            episode = episode,
            episodeTitle = episodeTitle,
            releaseYear = releaseYear
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackIssueContentDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        // A null field reaches the writer as a null value, and by Moshi's default the writer then
        // drops the key unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("contentName")
        nullableStringAdapter.toJson(writer, value.contentName)
        writer.name("contentId")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("videoId")
        nullableStringAdapter.toJson(writer, value.videoId)
        writer.name("season")
        nullableIntAdapter.toJson(writer, value.season)
        writer.name("episode")
        nullableIntAdapter.toJson(writer, value.episode)
        writer.name("episodeTitle")
        nullableStringAdapter.toJson(writer, value.episodeTitle)
        writer.name("releaseYear")
        nullableStringAdapter.toJson(writer, value.releaseYear)
        writer.endObject()
    }
}
