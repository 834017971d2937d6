package com.sysalin.tv.data.local

/** How the point where the next episode is offered is measured. */
enum class NextEpisodeThresholdMode { PERCENTAGE, MINUTES_BEFORE_END }
