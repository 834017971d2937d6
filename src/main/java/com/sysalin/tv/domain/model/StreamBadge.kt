package com.sysalin.tv.domain.model

/** A badge that a rule puts on matching streams. */
enum class StreamBadge { CACHED, HDR, DOLBY_VISION, ATMOS }
