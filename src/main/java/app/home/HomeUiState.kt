package app.home

import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview

/**
 * What the home screen shows: the catalog rows from the installed addons, the hero items, the
 * continue-watching entries (those past the visible limit stay hidden), and the loading state.
 * [error] is the message shown instead of rows (some callers wrote it as errorMessage).
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    // What the screen's content shows (SwitchFunction0 kind 3 reads it); nothing sets it yet.
    val contentState: Any? = null,
    // The lists that a poster's list picker will take the title out of, once confirmed (FunctionRefDispatcher 0/1).
    val pendingRemovalLists: List<String> = emptyList(),
    val error: String? = null,
    val catalogRows: List<CatalogRow> = emptyList(),
    val visibleRows: List<CatalogRow> = emptyList(),
    val heroItems: List<MetaPreview> = emptyList(),
    @JvmField val continueWatchingItems: List<ActionTarget> = emptyList(),
    val hiddenContinueWatchingItems: List<ActionTarget> = emptyList(),
    // Continue watching as the portrait cards show it (BackgroundSyncLambda kind 0).
    val continueWatchingPortraitItems: List<ActionTarget> = emptyList(),
    val homeLayout: HomeLayout = HomeLayout.CLASSIC,
    val installedAddonCount: Int = 0,
    val showCatalogTypeLabel: Boolean = true,
    // Whether a catalog row names its addon (the layout store's catalog addon name setting).
    val showAddonName: Boolean = true,
    val settingsLoaded: Boolean = false,
    val loadedItemKeys: Set<String> = emptySet(),
    val heroSectionEnabled: Boolean = true,
    // Whether a row's focused poster expands to its backdrop, after how many seconds (the layout settings' ExtraLayoutPreferences).
    val expandFocusedPoster: Boolean = false,
    val expandDelaySeconds: Int = 0,
    // Whether that poster's trailer plays, muted, and in which place (the layout settings' trailer switches and target).
    val playFocusedTrailer: Boolean = false,
    val muteFocusedTrailer: Boolean = true,
    val focusedTrailerTarget: com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget = com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD,
    val collectionsEnabled: Boolean = true,
    // A focused collection folder shows as the hero header, with its backdrop rather than its cover.
    @JvmField val foldersEnabled: Boolean = true,
    @JvmField val preferHeroBackdrop: Boolean = true,
    // A focused continue-watching or upcoming entry shows its artwork behind home
    // (HomeCatalogRows.continueWatchingArtwork), the custom landscape poster first when backdropSettings.
    @JvmField val showsBackdrop: Boolean = true,
    @JvmField val backdropSettings: Boolean = true,
    // The upcoming section: episodes of followed series not out yet.
    @JvmField val upcomingItems: List<ActionTarget> = emptyList(),
    val gridItems: List<HomeGridItem> = emptyList(),
    val visibleGridItems: List<HomeGridItem> = emptyList(),
    val modernHomeRows: List<CatalogRow> = emptyList(),
    val isInitialLoadComplete: Boolean = false,
    val showContinueWatching: Boolean = true,
    val featuredItems: List<MetaPreview> = emptyList(),
    val showFeaturedItems: Boolean = false,
    val collections: List<LoadedCollection> = emptyList(),
    val posterCardWidth: Int = LayoutPreferenceDataStore.DEFAULT_POSTER_CARD_WIDTH_DP,
    val posterCardCornerRadius: Int = 12,
    // Handed to each catalog card as its selected flag (CatalogItemCard).
    val posterFlag: Boolean = false,
    // A poster's options, by libraryItemKey: in the library, watched, and the changes under way.
    val libraryStatus: Map<String, Boolean> = emptyMap(),
    val watchedStatus: Map<String, Boolean> = emptyMap(),
    val pendingLibraryKeys: Set<String> = emptySet(),
    val pendingWatchedKeys: Set<String> = emptySet(),
    val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    // The list picker of a remote library.
    val showListPicker: Boolean = false,
    val listOwnerId: String? = null,
    val libraryListTabs: List<LibraryListTab> = emptyList(),
    val listPickerTitle: String? = null,
    val listPickerSelection: Map<String, Boolean> = emptyMap(),
    val isListPickerBusy: Boolean = false,
    val listPickerError: String? = null,
    val listSyncResults: List<String> = emptyList(),
    // The source menus: catalog groups and catalogs, repositories and stream sources.
    val catalogGroups: List<SourceOption> = emptyList(),
    val selectedCatalogGroupId: String? = null,
    val catalogEntries: List<HomeMenuSource> = emptyList(),
    val selectedCatalogKey: String? = null,
    val repositories: List<SourceOption> = emptyList(),
    val selectedRepositoryId: String? = null,
    val streamEntries: List<HomeMenuSource> = emptyList(),
    val selectedStreamKey: String? = null,
    // The item order the user set for a row, by the profile's order key and the row's type.
    val rowOrderKey: String? = null,
    val rowOrderOverrides: Map<String, List<String>> = emptyMap(),
    // The preferred language (the player's default subtitle language) the catalogs were loaded for.
    val defaultSubtitle: String = "",
    // The catalog keys of the shelves the layout shows (SelectedShelvesCollector).
    val selectedShelfIds: Set<String> = emptySet(),
    // The continue-watching section's settings (ContinueWatchingSection): sections turned off, and its cards' look.
    val disabledSections: Set<sections.HomeSectionType> = emptySet(),
    val cardShowTitle: Boolean = true,
    val cardShowProgress: Boolean = true,
    val continueWatchingCardStyle: com.sysalin.tv.domain.model.ContinueWatchingCardStyle = com.sysalin.tv.domain.model.ContinueWatchingCardStyle.CARD,
    // The focused item's index in its row (-1: none), a key of the focused poster's trailer effect (TrailerPlaybackContent).
    @JvmField val focusedItemIndex: Int = -1,
    // How many times the home screen was resumed (LifecycleHandler).
    val resumeCount: Int = 0,
    // The sign-in that was lost, shown as a notice on home until its session job ends (ScreenStateCollector mode 5).
    val authSessionNotice: com.sysalin.tv.data.local.AuthService? = null,
    // Flags that ScreenStateCollector modes 1 to 3 set.
    val isRefreshing: Boolean = false,
    val isPlaybackTogglePending: Boolean = false,
    val isRdSyncPromptDismissed: Boolean = false,
) {
    /** The loaded rows as the focused card's enrichment looks its item up (PreviewLoader). */
    val rows: List<app.collections.CatalogRowState> get() = catalogRows.map { app.collections.CatalogRowState(it.catalogName, it, false) }
}
