package com.sysalin.tv.domain.model

/** One extra a catalog accepts (search, genre, skip ...), as its addon's manifest names it. */
data class CatalogExtra(
    val name: String,
    val isRequired: Boolean = false,
    val options: List<String>? = null,
    val defaultValue: String? = null,
    val optionsLimit: Int? = null,
)
