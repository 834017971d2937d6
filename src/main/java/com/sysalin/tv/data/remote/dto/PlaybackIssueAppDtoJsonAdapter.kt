/*
 * Converts PlaybackIssueAppDto to and from a JSON object with Moshi's streaming API, using one
 * delegate adapter per field type. fromJson matches keys against a fixed option table and collects
 * values in nullable locals. It builds the object only after the closing brace and fails if any
 * field was null or absent. toJson writes the four fields in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueAppDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueAppDto>() {
    /**
     * The position of each key here is the index selectName returns, from 0 for applicationId to 3
     * for debugBuild, so reordering it without changing the when branches would put values into
     * the wrong fields.
     */
    private val options = JsonReader.Options.of("applicationId", "versionName", "versionCode", "debugBuild")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "applicationId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "versionCode")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "debugBuild")

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackIssueAppDto)"

    override fun fromJson(reader: JsonReader): PlaybackIssueAppDto {
        var applicationId: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var debugBuild: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws at once and names the field, instead
                // of being caught later by the missing-property check.
                0 -> applicationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationId", "applicationId", reader)
                1 -> versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName", "versionName", reader)
                2 -> versionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                3 -> debugBuild = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugBuild", "debugBuild", reader)
                -1 -> {
                    // Keys outside the option table give -1, and both the name and its value are
                    // skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws a missing-property error
        // here, so an object without debugBuild fails even if the other three parsed. A repeated
        // key keeps its last value.
        return PlaybackIssueAppDto(
            applicationId = applicationId ?: throw Util.missingProperty("applicationId", "applicationId", reader),
            versionName = versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
            versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            debugBuild = debugBuild ?: throw Util.missingProperty("debugBuild", "debugBuild", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackIssueAppDto?) {
        if (value == null) {
            // Null input is rejected, so callers that need to write null must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationId")
        stringAdapter.toJson(writer, value.applicationId)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("debugBuild")
        booleanAdapter.toJson(writer, value.debugBuild)
        writer.endObject()
    }
}
