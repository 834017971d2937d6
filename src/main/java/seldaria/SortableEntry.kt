package seldaria

import com.sysalin.tv.domain.model.WatchProgress

/** A channel entry with the time it sorts by (SortComparator2 kind 24: newest first). */
class SortableEntry(@JvmField val progress: WatchProgress, @JvmField val sortKey: Long)
