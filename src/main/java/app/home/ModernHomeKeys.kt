package app.home

import androidx.compose.foundation.lazy.LazyListState
import com.sysalin.tv.domain.model.MetaPreview

/** An item of the modern home's carousel: the title it previews, if any (a group's poster has none). */
class ModernCarouselItem(val metaPreview: MetaPreview?) {
    /** The item's key in its row: the title's id. */
    val itemKey: String? get() = metaPreview?.id
    /** What the hero shows while the item has focus. */
    val heroPreview: MetaPreview? get() = metaPreview
    /** The item as a focus key: a catalog card, keyed by its id. */
    val payload: app.home2.HomeSupportKt?
        get() = metaPreview?.let { CatalogFocusKey(it.id, it.id, it.apiType, it.sourceAddonBaseUrl ?: "", it.name, it.releaseInfo, it.apiType) }
}

/** A membership group's poster as a focus key: the group's id and name, which its click opens. */
class MembershipOverviewLambda(val groupId: String?, val groupName: String?, val focusKey: String? = null) : app.home2.HomeSupportKt()

/** Scrolls a home row back to its start, at the offset kept for [rowKey] (0 when none). */
suspend fun restoreRowScroll(listState: Any?, rowOffsets: Map<String, *>, rowKey: String) {
    (listState as? LazyListState)?.scrollToItem(0, rowOffsets[rowKey] as? Int ?: 0)
}
