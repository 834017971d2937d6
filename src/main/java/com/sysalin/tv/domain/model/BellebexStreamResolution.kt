package com.sysalin.tv.domain.model

/** The resolutions of a stream, with value in lines for comparing; label is the text shown. */
enum class BellebexStreamResolution(val label: String, val value: Int) {
    P2160("2160p", 2160),
    P1440("1440p", 1440),
    P1080("1080p", 1080),
    P720("720p", 720),
    P576("576p", 576),
    P480("480p", 480),
    UNKNOWN("Unknown", 0);

    companion object {
        /** Best first. */
        val defaultOrder: List<BellebexStreamResolution> = entries.toList()
    }
}
