package com.sysalin.tv.domain.model

/** The cache state of a stream at one debrid provider, with the cached file when known. */
data class StreamBellebexCacheStatus(
    val providerId: String,
    val providerName: String,
    val state: StreamBellebexCacheState,
    val cachedFileName: String? = null,
    val cachedFileSize: Long? = null,
)
