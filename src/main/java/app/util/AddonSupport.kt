package app.util

import com.sysalin.tv.domain.model.Addon

/**
 * Whether the addon serves resource ("catalog", "meta", "stream", "subtitles") for this type and
 * id: the resource must list the type (in any letter case), and where id prefixes are given the
 * id must start with one of them.
 */
fun Addon.supportsResource(resource: String, type: String, id: String): Boolean =
    resources.any { r ->
        r.name == resource &&
            r.types.any { it.equals(type, ignoreCase = true) } &&
            (r.idPrefixes ?: idPrefixes).let { prefixes -> prefixes.isNullOrEmpty() || prefixes.any { id.startsWith(it) } }
    }
