/*
 * Converts ScraperManifestInfo to and from JSON objects with Moshi. fromJson reads keys in any
 * order, matches each against a fixed option list, and hands value parsing to per-type adapters
 * obtained from the Moshi instance when the adapter is constructed. While reading, it records in a
 * bitmask which properties that have defaults actually appeared. It then calls either the primary
 * constructor or a constructor found by reflection that takes that mask and fills in defaults.
 * toJson writes every property under its key in a fixed order, using the same per-type adapters.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScraperManifestInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScraperManifestInfo>() {
    /**
     * Each key's position in this list is the number selectName returns in fromJson's when
     * branches. For defaulted properties it is also the bit cleared in mask0, so reordering keys
     * means renumbering both the branches and the bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "description",
            "version",
            "filename",
            "supportedTypes",
            "enabled",
            "logo",
            "contentLanguage",
            "supportedPlatforms",
            "disabledPlatforms",
            "formats",
            "supportedFormats",
            "supportsExternalPlayer",
            "limited",
            "supportsStreams",
            "supportsSearch",
            "supportsComments",
            "catalogs",
        )

    /**
     * One adapter serves every non-null String property (id, name, version, filename), not only
     * the one named here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for description and logo; fromJson stores whatever it returns, including null, with no
     * unexpectedNull check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Only supportedTypes uses this; a JSON null for that key is rejected in fromJson even though
     * the key itself may be absent.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "supportedTypes",
        )

    /**
     * Primitive boolean, shared by enabled, supportsStreams, supportsSearch and supportsComments;
     * a JSON null for any of them throws.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    /**
     * Same List<String> type as listOfStringAdapter, but declared nullable so the five optional
     * list properties can hold an explicit JSON null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "contentLanguage",
        )

    /**
     * Boxed Boolean so supportsExternalPlayer and limited can keep a JSON null instead of
     * throwing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "supportsExternalPlayer")

    /**
     * Each catalog entry is decoded by whatever adapter this Moshi instance supplies for
     * PluginCatalogManifestInfo.
     */
    private val listOfPluginCatalogManifestInfoAdapter: JsonAdapter<List<PluginCatalogManifestInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PluginCatalogManifestInfo::class.java,
            ),
            emptySet(),
            "catalogs",
        )

    // Cached synthetic constructor that applies Kotlin default values for absent properties.
    @Volatile
    private var constructorRef: Constructor<ScraperManifestInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScraperManifestInfo)"

    /**
     * Expects the reader at the start of an object. Unknown keys are skipped, and a repeated key
     * overwrites the earlier value. A JSON null for a non-null property throws at once via
     * unexpectedNull. An absent id, name, version or filename throws missingProperty only after
     * the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): ScraperManifestInfo {
        // Non-null properties are held in nullable locals so that "not seen yet" can be told apart
        // from a real value until the object ends.
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var version: String? = null
        var filename: String? = null
        var supportedTypes: List<String>? = null
        // enabled and the three supports flags start as false only as placeholders; if the key is
        // absent, its mask bit stays set and the defaulting constructor substitutes the declared
        // default.
        var enabled: Boolean = false
        var logo: String? = null
        var contentLanguage: List<String>? = null
        var supportedPlatforms: List<String>? = null
        var disabledPlatforms: List<String>? = null
        var formats: List<String>? = null
        var supportedFormats: List<String>? = null
        var supportsExternalPlayer: Boolean? = null
        var limited: Boolean? = null
        var supportsStreams: Boolean = false
        var supportsSearch: Boolean = false
        var supportsComments: Boolean = false
        var catalogs: List<PluginCatalogManifestInfo>? = null
        // A cleared bit marks a property with a default value that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    // id has no mask bit because it has no default; its presence is enforced later
                    // by missingProperty.
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the value is null, because an explicit null
                    // counts as present and must override the default.
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    version =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                }

                4 -> {
                    filename =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("filename", "filename", reader)
                }

                5 -> {
                    supportedTypes =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportedTypes", "supportedTypes", reader)
                    // supportedTypes must be non-null when present, yet has a default, so it both
                    // rejects null and clears its bit.
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    enabled =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    contentLanguage = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    supportedPlatforms = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    disabledPlatforms = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    formats = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    supportedFormats = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    supportsExternalPlayer = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    limited = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    supportsStreams =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsStreams", "supportsStreams", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    supportsSearch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsSearch", "supportsSearch", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    supportsComments =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsComments", "supportsComments", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    catalogs =
                        listOfPluginCatalogManifestInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("catalogs", "catalogs", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                -1 -> {
                    // Both calls are needed: skipName discards the unmatched key and skipValue
                    // discards its whole value, nested objects included, so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missing-property check runs.
        reader.endObject()
        // Every property with a default value was present: call the primary constructor directly.
        if (mask0 == -524261) {
            // With bits 2 and 5 through 18 cleared, the mask is -1 - (4 + 524256) = -524261. Those
            // bits being clear means supportedTypes and catalogs were assigned non-null values,
            // which is what makes the two casts below hold.
            return ScraperManifestInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
                supportedTypes = supportedTypes as List<String>,
                enabled = enabled,
                logo = logo,
                contentLanguage = contentLanguage,
                supportedPlatforms = supportedPlatforms,
                disabledPlatforms = disabledPlatforms,
                formats = formats,
                supportedFormats = supportedFormats,
                supportsExternalPlayer = supportsExternalPlayer,
                limited = limited,
                supportsStreams = supportsStreams,
                supportsSearch = supportsSearch,
                supportsComments = supportsComments,
                catalogs = catalogs as List<PluginCatalogManifestInfo>,
            )
        }
        // Reached when any defaulted key was absent. For example, JSON without logo leaves bit 7
        // set, giving -524261 + 128 = -524133. The lookup signature is the 19 property types in
        // declaration order, then the Int mask and the marker type. Concurrent first calls may
        // each look it up, and any of the results may end up cached.
        val localConstructor: Constructor<ScraperManifestInfo> =
            this.constructorRef
                ?: ScraperManifestInfo::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Arguments must follow the parameter list above exactly. For each set mask bit the
        // constructor ignores the passed placeholder (null or false) and uses the declared
        // default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            version ?: throw Util.missingProperty("version", "version", reader),
            filename ?: throw Util.missingProperty("filename", "filename", reader),
            supportedTypes,
            enabled,
            logo,
            contentLanguage,
            supportedPlatforms,
            disabledPlatforms,
            formats,
            supportedFormats,
            supportsExternalPlayer,
            limited,
            supportsStreams,
            supportsSearch,
            supportsComments,
            catalogs,
            mask0,
            null,
        )
    }

    /**
     * Writes all 19 keys in the same order as options, passing each value to the adapter of the
     * matching type used when reading.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ScraperManifestInfo?,
    ) {
        // Null is rejected before beginObject, so nothing reaches the writer on this path.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.name("supportedTypes")
        listOfStringAdapter.toJson(writer, value.supportedTypes)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("contentLanguage")
        nullableListOfStringAdapter.toJson(writer, value.contentLanguage)
        writer.name("supportedPlatforms")
        nullableListOfStringAdapter.toJson(writer, value.supportedPlatforms)
        writer.name("disabledPlatforms")
        nullableListOfStringAdapter.toJson(writer, value.disabledPlatforms)
        writer.name("formats")
        nullableListOfStringAdapter.toJson(writer, value.formats)
        writer.name("supportedFormats")
        nullableListOfStringAdapter.toJson(writer, value.supportedFormats)
        writer.name("supportsExternalPlayer")
        nullableBooleanAdapter.toJson(writer, value.supportsExternalPlayer)
        writer.name("limited")
        nullableBooleanAdapter.toJson(writer, value.limited)
        writer.name("supportsStreams")
        booleanAdapter.toJson(writer, value.supportsStreams)
        writer.name("supportsSearch")
        booleanAdapter.toJson(writer, value.supportsSearch)
        writer.name("supportsComments")
        booleanAdapter.toJson(writer, value.supportsComments)
        writer.name("catalogs")
        listOfPluginCatalogManifestInfoAdapter.toJson(writer, value.catalogs)
        writer.endObject()
    }
}
