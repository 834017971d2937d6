package com.sysalin.tv.domain.model

/** Whether streams are sorted by the default criteria or the user's own. */
enum class BellebexStreamSortMode { DEFAULT, CUSTOM }
