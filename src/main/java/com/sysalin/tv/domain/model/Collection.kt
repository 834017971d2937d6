package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** A user's collection: named folders shown as a row or a screen of their own. */
@Serializable
data class Collection(
    val id: String,
    val title: String,
    val folders: List<CollectionFolder> = emptyList(),
    val viewMode: FolderViewMode = FolderViewMode.FOLLOW_LAYOUT,
    val backdropImageUrl: String? = null,
    val pinToTop: Boolean = false,
    val showAllTab: Boolean = true,
    val focusGlowEnabled: Boolean = true,
)
