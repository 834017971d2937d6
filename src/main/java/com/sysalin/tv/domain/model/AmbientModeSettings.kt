package com.sysalin.tv.domain.model

/** Whether ambient mode starts after the TV is idle, after how long, and from which catalogs. */
data class AmbientModeSettings(
    val enabled: Boolean = false,
    val timeoutMinutes: Int = DEFAULT_TIMEOUT_MINUTES,
    val catalogKeys: Set<String> = emptySet(),
) {
    companion object {
        const val DEFAULT_TIMEOUT_MINUTES = 5
    }
}
