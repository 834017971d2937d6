package tmdb

import com.sysalin.tv.domain.model.MetaPreview

/** What TMDB gave for home's items, by item id: each title's artwork and text, merged into the items by ApiTypeResolver.mergeItem. */
data class TmdbEnrichment(val items: Map<String, MetaPreview> = emptyMap())
