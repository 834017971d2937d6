package com.sysalin.tv.data.local

/** Which sources auto-play may pick a stream from. */
enum class AddonStore { ALL_SOURCES, ENABLED_ADDONS, SELECTED_SOURCES }
