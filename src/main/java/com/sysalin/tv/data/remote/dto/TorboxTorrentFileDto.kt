package com.sysalin.tv.data.remote.dto

/** One file of a torrent in a TorBox account. */
data class TorboxTorrentFileDto(
    val id: Int? = null,
    val name: String? = null,
    val absolutePath: String? = null,
    val shortName: String? = null,
    val mimeType: String? = null,
    val size: Long? = null,
) {
    /** The file's own name: the short name, else the last part of the path or name. */
    fun displayName(): String =
        shortName?.takeIf { it.isNotBlank() }
            ?: (absolutePath ?: name).orEmpty().substringAfterLast('/')
}
