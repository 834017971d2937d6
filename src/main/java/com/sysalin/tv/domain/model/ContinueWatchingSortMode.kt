package com.sysalin.tv.domain.model

/** The order of the continue-watching row: most recently watched first, or by title. */
enum class ContinueWatchingSortMode { RECENT, TITLE }
