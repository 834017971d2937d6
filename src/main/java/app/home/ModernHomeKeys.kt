package app.home

import androidx.compose.foundation.lazy.LazyListState
import com.sysalin.tv.domain.model.MetaPreview

/** An item of the modern home's carousel: the title it previews, if any (a group's poster has none). */
class ModernCarouselItem(val metaPreview: MetaPreview?)

/** A membership group's poster as a focus key: the group's id and name, which its click opens. */
class MembershipOverviewLambda(val groupId: String?, val groupName: String?) : app.home2.HomeSupportKt()

/** Scrolls a home row back to its start, at the offset kept for [rowKey] (0 when none). */
suspend fun restoreRowScroll(listState: Any?, rowOffsets: Map<String, *>, rowKey: String) {
    (listState as? LazyListState)?.scrollToItem(0, rowOffsets[rowKey] as? Int ?: 0)
}
