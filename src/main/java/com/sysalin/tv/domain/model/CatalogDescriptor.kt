package com.sysalin.tv.domain.model

/**
 * One catalog of an addon's manifest. type is the parsed kind; apiType is the addon's own type
 * string, which is what requests carry.
 */
data class CatalogDescriptor(
    val id: String,
    val name: String,
    val apiType: String,
    val extra: List<CatalogExtra> = emptyList(),
    val pageSize: Int? = null,
) {
    val type: ContentType
        get() = ContentType.fromString(apiType)
}
