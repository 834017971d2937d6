package com.sysalin.tv.domain.model

/**
 * A single setting field of a scraper's settings schema.
 */
data class PluginSettingField(
    val key: String,
    val label: String,
    val type: String = "text",
    val defaultValue: String = "",
    val options: List<String> = emptyList()
)
