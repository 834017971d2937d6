package app.home

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview

/** One cell of the grid layout (HomeUiState.gridItems): the hero, a row's divider, items and "see all", collections. */
sealed class HomeGridItem

data class HeroGridItem(val items: List<MetaPreview>) : HomeGridItem()

data class DividerGridItem(val catalogName: String, val catalogId: String, val addonId: String, val type: String, val addonBaseUrl: String) : HomeGridItem()

data class ContentGridItem(val item: MetaPreview, val addonBaseUrl: String, val catalogId: String) : HomeGridItem()

data class SeeAllGridItem(val catalogId: String, val addonId: String, val type: String, val addonBaseUrl: String) : HomeGridItem()

data class CollectionHeaderGridItem(val collectionId: String, val title: String) : HomeGridItem()

data class CollectionFolderGridItem(val collectionId: String, val folder: CollectionFolder) : HomeGridItem()
