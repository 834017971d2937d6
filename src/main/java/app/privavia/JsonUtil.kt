package app.privavia

import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** Lenient reads of PrivaVia's JSON: a missing or mistyped value is null. */
object JsonUtil {
    fun parseElement(text: String): JsonElement = Json.parseToJsonElement(text)

    fun asObject(element: JsonElement): JsonObject = element as? JsonObject ?: throw PrivaViaIncompleteResponseException()

    fun objectOrNull(key: String, obj: JsonObject): JsonObject? = obj[key] as? JsonObject

    private fun primitive(obj: JsonObject, keys: Array<out String>) = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.takeIf { p -> p.content != "null" } }

    /** The first of [keys] that holds a value. */
    fun stringOrNull(obj: JsonObject, vararg keys: String): String? = primitive(obj, keys)?.content

    fun intOrNull(obj: JsonObject, vararg keys: String): Int? = primitive(obj, keys)?.content?.toIntOrNull()

    fun longOrNull(obj: JsonObject, vararg keys: String): Long? = primitive(obj, keys)?.content?.toLongOrNull()

    /** An ISO-8601 time, kept as text when it parses. */
    fun timestampOrNull(obj: JsonObject, vararg keys: String): String? =
        stringOrNull(obj, *keys)?.takeIf { runCatching { Instant.parse(it) }.isSuccess }

    /** The ids of an ids object, or of the "ids" object that [obj] holds (a show's, as the dropped lists give it). */
    fun parseIds(obj: JsonObject?): PrivaViaIds {
        val ids = obj?.let { objectOrNull("ids", it) ?: it }
        return PrivaViaIds(
            ids?.let { longOrNull(it, "privavia", "id") }, ids?.let { longOrNull(it, "tmdb") },
            ids?.let { stringOrNull(it, "imdb") }, ids?.let { longOrNull(it, "tvdb") },
        )
    }

    fun parseMedia(obj: JsonObject): PrivaViaMedia = PrivaViaMedia(
        parseIds(objectOrNull("ids", obj)), stringOrNull(obj, "title", "name"), intOrNull(obj, "year"),
        stringOrNull(obj, "poster"), stringOrNull(obj, "backdrop"), intOrNull(obj, "runtime"),
    )

    /** A page whose items are media objects. */
    fun parseMediaPage(text: String): PrivaViaPage<PrivaViaMedia> = parsePage(text) { parseMedia(it) }

    fun <T> parsePage(text: String, item: (JsonObject) -> T): PrivaViaPage<T> {
        val root = asObject(parseElement(text))
        return listResult(root, arrayField("items", root).map { item(asObject(it)) })
    }

    /** The array under [key]; a missing one is empty. */
    fun arrayField(key: String, obj: JsonObject): JsonArray = obj[key] as? JsonArray ?: JsonArray(emptyList())

    /** [items] as one page, with the paging fields of the response [root]. */
    fun <T> listResult(root: JsonObject, items: List<T>): PrivaViaPage<T> = PrivaViaPage(
        items, timestampOrNull(root, "server_time"), stringOrNull(root, "next_cursor"), intOrNull(root, "next_offset"),
        (root["full_sync_required"] as? JsonPrimitive)?.booleanOrNull == true,
    )

    fun parseTimestampMillis(text: String): Long = Instant.parse(text).toEpochMilli()
}

/** Watched pages: each item wraps its movie or show, an episode as its show with its season and number. */
val WatchedPageDecoder: (String) -> PrivaViaPage<PrivaViaWatchedRecord> = { text ->
    JsonUtil.parsePage(text) { item ->
        val movie = JsonUtil.objectOrNull("movie", item)
        val entry = movie ?: JsonUtil.objectOrNull("show", item) ?: throw PrivaViaIncompleteResponseException()
        val number = JsonUtil.intOrNull(entry, "number")
        PrivaViaWatchedRecord(if (movie != null) PrivaViaItemType.MOVIE else if (number != null) PrivaViaItemType.EPISODE else PrivaViaItemType.SHOW,
            JsonUtil.parseMedia(entry), JsonUtil.timestampOrNull(entry, "watched_at") ?: JsonUtil.timestampOrNull(item, "last_watched_at") ?: throw PrivaViaIncompleteResponseException(),
            JsonUtil.intOrNull(entry, "season"), number)
    }
}
