package com.sysalin.tv.domain.model

/**
 * Identity of one installed plugin (scraper or external DEX provider).
 *
 * Only external DEX plugins carry a non-blank `providerKey`; all others have none.
 */
data class PluginSourceRef(
    val kind: RepositoryType,
    val repositoryId: String,
    val scraperId: String,
    val providerKey: String? = null
) {
    /**
     * Construction throws IllegalArgumentException on blank ids, or when providerKey presence does
     * not match kind.
     */
    init {
        require(repositoryId.isNotBlank())
        require(scraperId.isNotBlank())
        require(
            when (kind) {
                RepositoryType.EXTERNAL_DEX -> !providerKey.isNullOrBlank()
                else -> providerKey == null
            }
        )
    }

    /**
     * A null providerKey stays in the list, so every kind yields four parts.
     */
    internal fun identityParts(): List<String?> = listOf(
        kind.name,
        repositoryId,
        scraperId,
        providerKey
    )
}
