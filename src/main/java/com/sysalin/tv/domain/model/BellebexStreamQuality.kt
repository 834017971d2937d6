package com.sysalin.tv.domain.model

/** The source quality of a stream. label is the text shown for it. */
enum class BellebexStreamQuality(val label: String) {
    REMUX("Remux"),
    BLURAY("BluRay"),
    WEB_DL("WEB-DL"),
    WEBRIP("WEBRip"),
    HDTV("HDTV"),
    DVD("DVD"),
    CAM("CAM"),
    UNKNOWN("Unknown"),
}
