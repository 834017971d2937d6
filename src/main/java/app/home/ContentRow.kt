package app.home

import com.sysalin.tv.domain.model.MetaPreview

/**
 * A title's card in a home section: its [item], the addon that serves it and its catalog. The compiled parts read
 * the item as preview and the addon's url as catalogKey (what they hand to the detail's route).
 */
data class ContentRow(val item: MetaPreview, val addonBaseUrl: String, val catalogId: String) : HomeRow() {
    val preview: MetaPreview get() = item
    val catalogKey: String get() = addonBaseUrl
}
