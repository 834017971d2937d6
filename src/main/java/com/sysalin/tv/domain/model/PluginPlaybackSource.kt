package com.sysalin.tv.domain.model

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The plugin a stream came from, carried to the player as one navigation argument: the source's
 * parts, each URL-encoded, joined by ':'.
 */
data class PluginPlaybackSource(val source: PluginSourceRef) {
    fun encode(): String = source.identityParts().joinToString(":") { part ->
        part?.let { URLEncoder.encode(it, Charsets.UTF_8) }.orEmpty()
    }

    companion object {
        /** Null for a missing or malformed argument. */
        fun decode(value: String?): PluginPlaybackSource? {
            val parts = value?.takeIf { it.isNotBlank() }?.split(":") ?: return null
            if (parts.size != 4) return null
            return runCatching {
                val (kind, repositoryId, scraperId, providerKey) = parts.map { URLDecoder.decode(it, Charsets.UTF_8) }
                PluginSourceRef(RepositoryType.valueOf(kind), repositoryId, scraperId, providerKey.ifEmpty { null })
            }.getOrNull()?.let(::PluginPlaybackSource)
        }
    }
}
