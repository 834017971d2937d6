package com.sysalin.tv.data.local

/** How decoded frames are copied to the screen. */
enum class DirectCopyMode { DIRECT_COPY, LEGACY_DIRECT_COPY }
