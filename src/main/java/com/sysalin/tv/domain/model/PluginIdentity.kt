package com.sysalin.tv.domain.model

import java.net.URLEncoder

/**
 * A stable id from a prefix and parts. Each part is URL-encoded, so a ':' inside a part cannot
 * make two different part lists give one id; a null part stays as an empty field.
 */
internal fun pluginIdentity(prefix: String, parts: List<String?>): String =
    parts.joinToString(separator = ":", prefix = "$prefix:") { part ->
        part?.let { URLEncoder.encode(it, Charsets.UTF_8) }.orEmpty()
    }
