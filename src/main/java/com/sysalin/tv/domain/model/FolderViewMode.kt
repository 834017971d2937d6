package com.sysalin.tv.domain.model

/** How a collection shows its folders. */
enum class FolderViewMode { FOLLOW_LAYOUT, TABBED_GRID, ROWS }
