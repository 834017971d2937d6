package app.home

/** A catalog divider of the home grid: the catalog it heads. */
data class DividerInfo(val catalogName: String, val catalogId: String, val addonId: String, val type: String)

/** The home grid's catalog dividers by grid position, in ascending order. */
data class DividerIndex(val dividersByPosition: Map<Int, DividerInfo>)
