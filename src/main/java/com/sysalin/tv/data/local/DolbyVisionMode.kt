package com.sysalin.tv.data.local

/** How Dolby Vision streams are converted before decoding. */
enum class DolbyVisionMode { AUTO, DV81_LIBDOVI, HDR10_BASE_LAYER, STRIP_DV, OFF }
