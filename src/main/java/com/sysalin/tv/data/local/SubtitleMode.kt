package com.sysalin.tv.data.local

/** Whether the on-disk video cache sizes itself or keeps the size the user set. */
enum class SubtitleMode { AUTO, MANUAL }
