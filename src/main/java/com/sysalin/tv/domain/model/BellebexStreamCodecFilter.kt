package com.sysalin.tv.domain.model

/** The one video codec a user may ask for. */
enum class BellebexStreamCodecFilter { ANY, H264, HEVC, AV1 }
