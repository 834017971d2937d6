package com.sysalin.tv.domain.model

/** The audio channel layouts of a stream. label is the text shown for it. */
enum class BellebexStreamAudioChannel(val label: String) {
    CH_7_1("7.1"),
    CH_5_1("5.1"),
    CH_2_0("2.0"),
    UNKNOWN("Unknown"),
}
