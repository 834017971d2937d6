package com.sysalin.tv.data.local

/** How the subtitle list is grouped. */
enum class SubtitleOrganizationMode { NONE, BY_LANGUAGE, BY_ADDON }
