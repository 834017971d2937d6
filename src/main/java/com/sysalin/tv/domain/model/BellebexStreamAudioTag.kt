package com.sysalin.tv.domain.model

/** X,TRUEHD TrueHD,DTS_HD_MA DTS-HD MA,DTS DTS,DD_PLUS DD+,DD DD,AAC AAC,UNKNOWN Unknown:The audio format tags of a stream. label is the text shown for it. */
enum class BellebexStreamAudioTag(val label: String) {
    ATMOS("Atmos"),
    DTS_X("DTS"),
}
