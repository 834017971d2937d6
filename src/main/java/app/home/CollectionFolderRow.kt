package app.home

import com.sysalin.tv.domain.model.CollectionFolder

/** A collection's folder card in a home section, under its [title] (shown when [showTitle]). */
data class CollectionFolderRow(
    val collectionId: String,
    val folder: CollectionFolder,
    val title: String,
    val showTitle: Boolean,
) : HomeRow()
