package com.sysalin.tv.domain.model

/** The lowest resolution a user accepts; minResolution is in lines. */
enum class BellebexStreamMinimumQuality(val minResolution: Int) {
    ANY(0),
    P480(480),
    P720(720),
    P1080(1080),
    P2160(2160),
}
