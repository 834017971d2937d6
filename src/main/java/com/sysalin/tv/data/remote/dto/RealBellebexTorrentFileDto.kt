package com.sysalin.tv.data.remote.dto

/** One file of a torrent in a Real-Debrid account; path starts with '/'. */
data class RealBellebexTorrentFileDto(
    val id: Int? = null,
    val path: String? = null,
    val bytes: Long? = null,
    val selected: Int? = null,
) {
    fun displayName(): String = path.orEmpty().substringAfterLast('/')
}
