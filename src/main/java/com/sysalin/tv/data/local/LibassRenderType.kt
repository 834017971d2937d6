package com.sysalin.tv.data.local

/** How libass subtitles are drawn over the video. */
enum class LibassRenderType { OVERLAY_OPEN_GL, OVERLAY_CANVAS, EFFECTS_CANVAS, CUES }
