package com.sysalin.tv.domain.model

/** Whether a debrid provider holds a stream's torrent in its cache. */
enum class StreamBellebexCacheState { UNKNOWN, CHECKING, CACHED, NOT_CACHED }
