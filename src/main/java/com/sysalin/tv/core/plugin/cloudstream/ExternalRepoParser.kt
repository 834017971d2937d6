package com.sysalin.tv.core.plugin.cloudstream

import com.squareup.moshi.Moshi

/**
 * Reads an external extension repository: its repo.json (name, description and the URLs of its
 * plugin lists) and each plugin list (the extensions, each with the URL of its file).
 */
class ExternalRepoParser(private val moshi: Moshi) {

    data class Repository(val name: String, val description: String?, val pluginLists: List<String>)

    data class Extension(
        val internalName: String, val name: String, val url: String, val version: Int,
        val description: String?, val iconUrl: String?, val tvTypes: List<String>,
    )

    /** The repository, or null when [json] is not an external repository (it names no plugin lists). */
    fun parseRepository(json: String): Repository? {
        val map = moshi.adapter(Any::class.java).fromJson(json) as? Map<*, *> ?: return null
        val lists = (map["pluginLists"] as? List<*>)?.filterIsInstance<String>() ?: return null
        return Repository(map["name"] as? String ?: "", map["description"] as? String, lists)
    }

    fun parseExtensions(json: String): List<Extension> =
        (moshi.adapter(Any::class.java).fromJson(json) as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            Extension(
                it["internalName"] as String, it["name"] as? String ?: it["internalName"] as String, it["url"] as String,
                (it["version"] as? Number)?.toInt() ?: 0, it["description"] as? String, it["iconUrl"] as? String,
                (it["tvTypes"] as? List<*>)?.filterIsInstance<String>().orEmpty(),
            )
        }
}
