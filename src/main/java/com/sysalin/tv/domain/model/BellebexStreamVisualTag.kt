package com.sysalin.tv.domain.model

/** The visual tags (HDR kinds, Dolby Vision) of a stream. label is the text shown for it. */
enum class BellebexStreamVisualTag(val label: String) {
    HDR("HDR"),
    HDR10("HDR10"),
    HDR10_PLUS("HDR10+"),
    HLG("HLG"),
    HDR_ONLY("HDR Only"),
    DV("DV"),
    DV_ONLY("DV Only"),
    HDR_DV("HDR+DV"),
}
