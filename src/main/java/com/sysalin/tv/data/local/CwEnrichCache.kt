package com.sysalin.tv.data.local

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.serializer

/**
 * The continue-watching entries in progress, as their enriched cards last showed them, kept in a
 * file under [dir] (app.home.CwEnrichCacheWriter writes it): what was last written ([lastHash],
 * [lastWriteMillis]), one writer at a time ([mutex]), and how many writes were made ([writeCount]).
 */
class CwEnrichCache(private val dir: File) {
    var lastHash = 0
    var lastWriteMillis = 0L
    val mutex = Mutex()
    val writeCount = MutableStateFlow(0)
    val json = Encoder()

    fun cacheFile(): File = File(dir, FILE_NAME)

    /** Writes [text] to [file] whole: into a temporary file first, then moved over it. */
    fun writeFile(file: File, text: String) {
        file.parentFile?.mkdirs()
        val temporary = File(file.path + ".tmp")
        temporary.writeText(text)
        if (!temporary.renameTo(file)) {
            file.writeText(text)
            temporary.delete()
        }
    }

    /** The entries as a JSON array, each by its own serializer (a @Serializable class). */
    class Encoder {
        fun toJson(items: List<*>): String = JsonArray(items.map { item ->
            if (item == null) kotlinx.serialization.json.JsonNull else Json.encodeToJsonElement(serializer(item.javaClass), item)
        }).toString()
    }

    companion object {
        const val FILE_NAME = "cw_enrich_cache.json"
    }
}
