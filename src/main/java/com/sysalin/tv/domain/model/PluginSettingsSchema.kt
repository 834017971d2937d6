package com.sysalin.tv.domain.model

/**
 * Wrapper for a scraper's settings schema with its fields and current values.
 */
data class PluginSettingsSchema(
    val scraperId: String,
    val title: String,
    val fields: List<PluginSettingField>,
    val values: Map<String, String>
)
