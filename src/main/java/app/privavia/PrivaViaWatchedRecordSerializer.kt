/*
 * Converts PrivaViaWatchedRecord to and from kotlinx.serialization's structured form by hand, over
 * eight elements. Type, media and watchedAt are required, while season, episode, episodeTitle,
 * episodeTmdbId and episodeTvdbId are optional. Indices 0 to 7 tie the descriptor,
 * childSerializers, deserialize and serialize together, so reordering one means reordering all
 * four, and media is nested through PrivaViaMediaSerializer. Decoding collects the present
 * elements into a bit mask passed with the values to PrivaViaWatchedRecord's constructor. Encoding
 * always writes the three required elements and the optional ones only when non-null or when the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PrivaViaWatchedRecordSerializer : GeneratedSerializer<PrivaViaWatchedRecord> {
    /**
     * The 8 must equal the number of addElement calls, and the false flag on the first three marks
     * them as elements the input must contain.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.sysalin.tv.data.privavia.PrivaViaWatchedRecord",
            this,
            8
        ).apply {
            addElement("type", false)
            addElement("media", false)
            addElement("watchedAt", false)
            addElement("season", true)
            addElement("episode", true)
            addElement("episodeTitle", true)
            addElement("episodeTmdbId", true)
            addElement("episodeTvdbId", true)
        }

    /**
     * Matches the descriptor position by position: watchedAt at index 2 is a non-nullable String,
     * and the two episode ids at 6 and 7 are nullable Long.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            PrivaViaItemType.serializer(),
            PrivaViaMediaSerializer,
            String.serializer(),
            Int.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): PrivaViaWatchedRecord =
        decoder.beginStructure(descriptor).let { dec ->
            var type: PrivaViaItemType? = null
            var media: PrivaViaMedia? = null
            var at: String? = null
            var s: Int? = null
            var e: Int? = null
            var th: String? = null
            var tm: Long? = null
            var tv: Long? = null
            // Bit mask of the elements that were present in the input
            var m = 0
            // Each decoded index sets bit 1 shl idx, so a record carrying type, media, watchedAt,
            // season and episode ends with m = 0x1F. A return of -1 ends the loop, and an index
            // above 7 throws UnknownFieldException.
            while (true) when (val idx = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    type = dec.decodeSerializableElement(descriptor, 0, PrivaViaItemType.serializer(), type)
                    m = m or 0x01
                }
                1 -> {
                    media = dec.decodeSerializableElement(descriptor, 1, PrivaViaMediaSerializer, media)
                    m = m or 0x02
                }
                2 -> {
                    // Unlike the optional elements, watchedAt is read with decodeStringElement,
                    // which returns a non-null String and takes no previous value.
                    at = dec.decodeStringElement(descriptor, 2)
                    m = m or 0x04
                }
                3 -> {
                    s = dec.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), s)
                    m = m or 0x08
                }
                4 -> {
                    e = dec.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), e)
                    m = m or 0x10
                }
                5 -> {
                    th = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), th)
                    m = m or 0x20
                }
                6 -> {
                    tm = dec.decodeNullableSerializableElement(descriptor, 6, Long.serializer(), tm)
                    m = m or 0x40
                }
                7 -> {
                    tv = dec.decodeNullableSerializableElement(descriptor, 7, Long.serializer(), tv)
                    m = m or 0x80
                }
                else -> throw UnknownFieldException(idx)
            }
            dec.endStructure(descriptor)
            // Passes m first so the constructor receives which of the eight elements appeared;
            // required elements missing from the input arrive as null with their bit clear.
            PrivaViaWatchedRecord(
                m,
                type,
                media,
                at,
                s,
                e,
                th,
                tm,
                tv
            )
        }

    /**
     * Writes type, media and watchedAt unconditionally in index order. Each of the five optional
     * elements is then written only when it is non-null or shouldEncodeElementDefault returns
     * true, so with defaults off a record whose optional fields are all null encodes as just the
     * three required elements.
     */
    override fun serialize(encoder: Encoder, value: PrivaViaWatchedRecord) {
        encoder.beginStructure(descriptor).let { enc ->
            enc.encodeSerializableElement(descriptor, 0, PrivaViaItemType.serializer(), value.type)
            enc.encodeSerializableElement(descriptor, 1, PrivaViaMediaSerializer, value.media)
            enc.encodeStringElement(descriptor, 2, value.watchedAt)
            if (enc.shouldEncodeElementDefault(descriptor, 3) || value.season != null) enc.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.season)
            if (enc.shouldEncodeElementDefault(descriptor, 4) || value.episode != null) {
                enc.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.episode)
            }
            if (enc.shouldEncodeElementDefault(descriptor, 5) || value.episodeTitle != null) {
                enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.episodeTitle)
            }
            if (enc.shouldEncodeElementDefault(descriptor, 6) || value.episodeTmdbId != null) {
                enc.encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.episodeTmdbId)
            }
            if (enc.shouldEncodeElementDefault(descriptor, 7) || value.episodeTvdbId != null) {
                enc.encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.episodeTvdbId)
            }
            enc.endStructure(descriptor)
        }
    }
}
