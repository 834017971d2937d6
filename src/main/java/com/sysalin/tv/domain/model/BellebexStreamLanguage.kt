package com.sysalin.tv.domain.model

/** The audio languages of a stream. label is the text shown for it. */
enum class BellebexStreamLanguage(val label: String) {
    ENGLISH("English"),
    MULTI("Multi"),
    DUAL_AUDIO("Dual Audio"),
    UNKNOWN("Unknown"),
}
