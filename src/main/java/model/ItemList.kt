package model

import com.sysalin.tv.domain.model.MetaPreview

/** A hero carousel row's items, held as one value so that equal lists compare equal. */
data class ItemList(@JvmField val entries: List<MetaPreview>) {
    /** The items as the modern home's carousel holds them. */
    val pageRefs: List<app.home.ModernCarouselItem> get() = entries.map { app.home.ModernCarouselItem(it) }
}
