package com.sysalin.tv.data.local

/** How Dolby Vision profile 7 streams are handled. */
enum class DebugMode { AUTO, DV81_LIBDOVI, HDR10_BASE_LAYER, STRIP_DV, OFF }
