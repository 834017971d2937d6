package com.sysalin.tv.data.local

/** The subtitle renderer that a player setting names. */
enum class SubtitleRendererType { OVERLAY_OPEN_GL, OVERLAY_CANVAS, EFFECTS_CANVAS, CUES }
