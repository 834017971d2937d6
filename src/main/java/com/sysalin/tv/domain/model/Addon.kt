package com.sysalin.tv.domain.model

/** An installed addon: its manifest and where it is served. */
data class Addon(
    val id: String,
    val name: String,
    val displayName: String = name,
    val version: String = "",
    val description: String? = null,
    val logo: String? = null,
    val baseUrl: String,
    val catalogs: List<CatalogDescriptor> = emptyList(),
    val types: List<String> = emptyList(),
    val resources: List<AddonResource> = emptyList(),
    val idPrefixes: List<String>? = null,
    val enabled: Boolean = true,
) {
    /**
     * Whether the addon serves this resource for this type and id: the resource must list the
     * type (or the addon must, when the resource lists none), and the id must start with one of
     * the id prefixes when there are any.
     */
    fun supportsResource(resource: String, type: String, id: String): Boolean {
        val entry = resources.firstOrNull { it.name == resource } ?: return false
        val entryTypes = entry.types.ifEmpty { types }
        if (type !in entryTypes) return false
        val prefixes = entry.idPrefixes ?: idPrefixes
        return prefixes.isNullOrEmpty() || prefixes.any { id.startsWith(it) }
    }
}
