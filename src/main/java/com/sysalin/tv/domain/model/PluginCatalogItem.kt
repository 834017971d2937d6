package com.sysalin.tv.domain.model

/** One title that a plugin's catalog or search listed, with the ref that finds it again. */
data class PluginCatalogItem(
    val content: PluginContentRef,
    val name: String,
    val poster: String? = null,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
) {
    fun toMetaPreview(): MetaPreview = MetaPreview(
        id = content.stableId(),
        type = content.type,
        name = name,
        poster = poster,
        background = background,
        description = description,
        releaseInfo = releaseInfo,
        imdbId = content.externalIds.imdbId,
    )
}
