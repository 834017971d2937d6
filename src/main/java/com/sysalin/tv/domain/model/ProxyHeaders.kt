package com.sysalin.tv.domain.model

/** Headers to send with a stream's requests and to expect on its responses. */
data class ProxyHeaders(
    val request: Map<String, String>? = null,
    val response: Map<String, String>? = null,
)
