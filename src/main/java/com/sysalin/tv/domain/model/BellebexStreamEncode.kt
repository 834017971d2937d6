package com.sysalin.tv.domain.model

/** The video encodes a stream may have. label is the text shown for it. */
enum class BellebexStreamEncode(val label: String) {
    AVC("AVC"),
    HEVC("HEVC"),
    AV1("AV1"),
}
