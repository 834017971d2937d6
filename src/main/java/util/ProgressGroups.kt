package util

import com.sysalin.tv.domain.model.WatchProgress

/** The group a progress entry is filtered by (WatchProgressFilter): its season, 0 for a movie or a special without one. */
fun progressGroupOf(progress: WatchProgress): Int = progress.season ?: 0
