package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.BellebexStreamPreferences

/** The debrid streams' preferences and name and description templates, as the formatter page saves them. */
data class BellebexFormatterSettings(
    val streamPreferences: BellebexStreamPreferences,
    val nameTemplate: String,
    val descriptionTemplate: String,
)
