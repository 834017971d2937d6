/*
 * Reads and writes PluginManifest JSON for Moshi. fromJson matches keys against a fixed list and
 * rejects explicit nulls for required fields. It skips unknown keys and records in a bit mask
 * which optional fields appeared. When both optional fields were read it calls the primary
 * constructor. Otherwise it looks up the Kotlin defaults constructor once, caches it, and passes
 * the mask so absent fields take their declared defaults. toJson writes every property in a fixed
 * order.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PluginManifest].
 */
class PluginManifestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PluginManifest>() {

    /**
     * The index that selectName returns follows this order, so the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "version",
        "description",
        "author",
        "scrapers",
    )

    /**
     * Shared by name and version; the last argument only names the field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by description and author, whose JSON values may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val listOfScraperManifestInfoAdapter: JsonAdapter<List<ScraperManifestInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ScraperManifestInfo::class.java),
        emptySet(),
        "scrapers",
    )

    /**
     * Cached reflective constructor lookup; volatile so other threads see it, and a race at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PluginManifest>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PluginManifest").append(')')
    }

    override fun fromJson(reader: JsonReader): PluginManifest {
        var name: String? = null
        var version: String? = null
        var description: String? = null
        var author: String? = null
        var scrapers: List<ScraperManifestInfo>? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys come back as -1.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), matching description's position among the
                    // constructor parameters; author uses bit 3 (value 8).
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> scrapers = listOfScraperManifestInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("scrapers", "scrapers", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -13 is -1 with bits 4 and 8 cleared, meaning both optional fields were present and no
        // defaults are needed; required fields are checked either way.
        if (mask0 == -13) {
            return PluginManifest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                description = description,
                author = author,
                scrapers = scrapers ?: throw Util.missingProperty("scrapers", "scrapers", reader),
            )
        }

        // Fall back to the synthetic defaults constructor when an optional property was absent.
        val localConstructor = this.constructorRef
            ?: PluginManifest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Set bits mark parameters to default. Example: author absent gives mask -5, bit 3 still
        // set, so author takes its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            description,
            author,
            scrapers ?: throw Util.missingProperty("scrapers", "scrapers", reader),
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PluginManifest?) {
        // Top-level nulls are refused; wrapping the adapter with nullSafe() allows them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        // Optional fields are written even when null; whether the key appears then depends on the
        // writer's serializeNulls setting.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("scrapers")
        listOfScraperManifestInfoAdapter.toJson(writer, value_.scrapers)
        writer.endObject()
    }
}
