package model

import com.sysalin.tv.domain.model.MetaPreview

/** A hero carousel row's items, held as one value so that equal lists compare equal. */
data class ItemList(@JvmField val entries: List<MetaPreview>)
