package app.home

import com.sysalin.tv.domain.model.MetaPreview

/** A title's card in a home section: its [preview] and the catalog it came from ([catalogKey]). */
data class ContentRow(val preview: MetaPreview, val catalogKey: String) : HomeRow()
