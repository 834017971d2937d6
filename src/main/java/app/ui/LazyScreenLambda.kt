/*
 * Pairs a case number with up to six captured values and, when called with one argument, runs the
 * body that the case number selects. Each constructor fixes caseId and stores its parameters in
 * firstArg through sixthArg, often in a different order than they are declared. invoke casts those
 * slots back to the types its case expects and combines them with the argument p1. Depending on
 * the case, it hands list items to a scope, writes state holders, launches a coroutine or builds a
 * CatalogOrderSaver. The fields are read-only vals, so an instance picks the same branch and reads
 * the same objects on every call.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.s0_2
import app.cloud.CloudFileInfo
import app.collections.CatalogOrderSaver
import app.collections.CollectionEditorItems
import app.collections.CollectionEditorOptions
import app.collections.CollectionEditorSection
import app.collections.CollectionEditorSections
import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import app.collections.CollectionFolderSlots
import app.collections.CollectionFormData
import app.collections.CollectionManagementUiState
import app.collections.SelectableItemContent
import app.common.KeyProvider
import app.data.LabelExtractor
import app.home.CacheLoadTask
import app.home.ContentSectionLambda
import app.library.ui.LibraryViewModel
import app.player.ActionLambdas
import app.player.InputMode
import app.player.ItemKeyFunction
import app.player.ListItemKeyFunction
import app.player.SearchTask
import app.profile.ui.CacheController
import app.stream.ui.ItemKeyFactory
import app.ui.settings.AddonSelectLambda
import app.ui.settings.CardDepthController
// The sources' and folders' key kinds (27, a source's key; 29, a folder's id) are SwitchFunction2's.
import app.ui.settings.SwitchFunction2 as CollectionEditorLambda
import app.ui.settings.CollectionsLayoutLambda
import app.ui.settings.RepositoryStateViewModel
import app.ui.settings.SettingsComposables
import c2.a0_2
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.UserProfile
import g0.e0_2
import g0.h_2
import app.state.k1_2
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import r1.s_2
import x1.q_2

/**
 * Shared lambda for several screens; [caseId] selects which body [invoke] runs.
 */
class LazyScreenLambda : Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke. The fixed-purpose constructors set it to a constant, and the
     * two seven-parameter constructors copy it from their last argument. Values 0 to 12 have their
     * own branches, and any other value, including negative ones, falls through to the
     * CatalogOrderSaver branch.
     */
    @JvmField
    val caseId: Int

    /**
     * The meaning of firstArg through sixthArg depends entirely on caseId. invoke casts each slot
     * with `as`, so a value of the wrong type is only detected when invoke runs, where the cast
     * throws, not when the object is built.
     */
    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    @JvmField
    val thirdArg: Any?

    @JvmField
    val fourthArg: Any?

    @JvmField
    val fifthArg: Any?

    @JvmField
    val sixthArg: Any?

    constructor(
        context: Context,
        sourceName: String,
        profile: UserProfile,
        dialogState: k1_2<*>,
        successMessage: k1_2<*>,
        errorMessage: k1_2<*>,
    ) {
        // Case 5 reads the slots back in the same order as these parameters, so this is the only
        // constructor here whose parameter order matches its slot order.
        caseId = 5
        firstArg = context
        secondArg = sourceName
        thirdArg = profile
        fourthArg = dialogState
        fifthArg = successMessage
        sixthArg = errorMessage
    }

    /**
     * Casts to parameterized types such as k1_2<Any?>, List<String> and (String) -> Unit cannot be
     * checked at runtime, which is why the unchecked-cast warning is suppressed. A wrong element
     * type therefore fails later, at the point of use, rather than at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns Unit except the fallback, which returns a new CatalogOrderSaver and
        // ignores p1.
        when (this.caseId) {
            0 -> {
                val items = firstArg as List<*>
                val seriesIcons = secondArg as a0_2
                val gold = fifthArg as Map<*, *>
                val dark = fourthArg as k1_2<*>
                val seriesWatched = thirdArg as a0_2
                val key = sixthArg as r1_2
                val scope = p1 as h_2
                // The key provider and the two ItemTypeLambda objects are rebuilt on every call.
                // They take the list captured at construction, so a new list needs a new
                // LazyScreenLambda.
                val keyProvider = KeyProvider(4)
                val size = items.size
                val itemKey = ItemTypeLambda(items, 8, keyProvider)
                val contentType = ItemTypeLambda(items, 9)
                val content = CollectionContentLambda(items, seriesIcons, gold, dark, seriesWatched, key)
                // The item count comes from items.size, taken at the same moment the key and
                // content-type functions are built over that same list, so the count and the
                // functions agree.
                scope.q(size, itemKey, contentType, s_2(802480018, content, true))
                return Unit
            }
            1 -> {
                val coroutineScope = firstArg as CoroutineScope
                val libraryViewModel = secondArg as LibraryViewModel
                val navigateToDetail = thirdArg as Function1<*, *>
                val context = fifthArg as Context
                val error = fourthArg as k1_2<*>
                val erroredFileCountStateHolder = sixthArg as k1_2<*>
                val info = p1 as CloudFileInfo
                // launch returns immediately, so this branch returns Unit before LibraryFileTask
                // has done any work. Failures inside the task surface through the coroutine scope,
                // not through this call.
                coroutineScope.launch(
                    block = LibraryFileTask(
                        libraryViewModel,
                        navigateToDetail,
                        info,
                        context,
                        error,
                        erroredFileCountStateHolder,
                        null,
                        3,
                    ) as (suspend CoroutineScope.() -> Unit),
                )
                return Unit
            }
            2 -> {
                val resultState = fourthArg as k1_2<Any?>
                val item = firstArg as k1_2<*>
                val selectedCategory = secondArg as k1_2<Any?>
                val currentState = thirdArg as k1_2<Any?>
                val inputMode = fifthArg as k1_2<Any?>
                val inputToSearchMap = sixthArg as k1_2<Any?>
                val query = p1 as String
                // `+` on a read-only Map builds a new map, and the holder receives that new
                // instance. An existing entry under the same key is replaced. For example,
                // {"a"="x"} with item.value "b" and query "y" becomes {"a"="x","b"="y"}, and a
                // second call with key "b" and query "z" gives {"a"="x","b"="z"}.
                resultState.value = (resultState.value as Map<Any?, Any?>) + ((item.value as String) to query)
                // The same query string is written to both selectedCategory and currentState.
                // inputMode is then set to InputMode.OPTION, and the pending map holder is cleared
                // to null.
                selectedCategory.value = query
                currentState.value = query
                inputMode.value = InputMode.OPTION
                inputToSearchMap.value = null
                return Unit
            }
            3 -> {
                val sections = firstArg as List<*>
                val currentSearchQuery = secondArg as String
                val getView = thirdArg as Function1<*, *>
                val searchResultsMap = fifthArg as Map<*, *>
                val onAddToCollectionRequest = fourthArg as Function0<*>
                val onDismissRequest = sixthArg as Function1<*, *>
                val scope = p1 as h_2
                // ActionLambdas(6) supplies the key source that ItemKeyFunction combines with the
                // sections list. Case 7 does the same with LabelExtractor, using different numeric
                // selectors.
                val actionLambdas = ActionLambdas(6)
                val size = sections.size
                val itemKey = ItemKeyFunction(actionLambdas, sections, 4)
                val contentType = ListItemKeyFunction(sections, 7)
                val content = CollectionContentLambda(
                    sections,
                    currentSearchQuery,
                    getView,
                    searchResultsMap,
                    onAddToCollectionRequest,
                    onDismissRequest,
                )
                scope.q(size, itemKey, contentType, s_2(802480018, content, true))
                return Unit
            }
            4 -> {
                val cacheController = firstArg as CacheController
                val setShowLoader = secondArg as Function0<*>
                val onComplete = thirdArg as Function0<*>
                val onFailureAction = fifthArg as Function0<*>
                val context = sixthArg as Context
                val errorState = fourthArg as k1_2<*>
                val index = p1 as Int
                // The flag is checked twice, once before the loader callback and once before the
                // launch. It is set to true before the coroutine starts, so any later call skips
                // both setShowLoader and the launch until something resets startedInThisContext.
                if (!cacheController.startedInThisContext) {
                    setShowLoader.invoke()
                    // The failure callback captures errorState, onFailureAction and context, so
                    // CacheLoadTask can report a failure without holding references to them
                    // itself.
                    val onLoadFailure = DispatchLambda2(24, errorState, onFailureAction, context)
                    if (!cacheController.startedInThisContext) {
                        cacheController.startedInThisContext = true
                        // The coroutine is launched in a scope obtained from the controller
                        // through s0_2.i rather than a scope captured here, and the index passed
                        // to invoke is forwarded unchanged to CacheLoadTask.
                        s0_2.i(cacheController).launch(
                            block = CacheLoadTask(
                                cacheController,
                                index,
                                onComplete,
                                onLoadFailure,
                                null,
                                2,
                            ) as (suspend CoroutineScope.() -> Unit),
                        )
                    }
                }
                return Unit
            }
            5 -> {
                val context = firstArg as Context
                val sourceName = secondArg as String
                val targetProfile = thirdArg as UserProfile
                val dialogState = fourthArg as k1_2<Any?>
                val successMessage = fifthArg as k1_2<Any?>
                val errorMessage = sixthArg as k1_2<Any?>
                // p1 must be a kotlin.Result. On success the dialog holder is cleared to null and
                // the message is formatted with the source name and the target profile's name. On
                // failure only errorMessage is written, and dialogState keeps its current value.
                if ((p1 as Result<*>).isSuccess) {
                    dialogState.value = null
                    successMessage.value = context.getString(
                        R.string.profile_copy_settings_success,
                        sourceName,
                        targetProfile.name,
                    )
                } else {
                    errorMessage.value = context.getString(R.string.profile_copy_settings_error)
                }
                return Unit
            }
            6 -> {
                val section = firstArg as List<*>
                val addonsState = secondArg as a0_2
                val uiState = fourthArg as k1_2<Any?>
                val focusManager = thirdArg as CardDepthController
                val directoryPickerLauncher = fifthArg as k1_2<Any?>
                val updateProgress = sixthArg as k1_2<Any?>
                val scope = p1 as h_2
                // LabelExtractor(25) with selector 17 keys the items. The same list is passed
                // twice to CollectionsLayoutLambda, once for each of its first two parameters.
                val labelExtractor = LabelExtractor(25)
                val size = section.size
                val itemKey = ItemKeyFunction(labelExtractor, section, 17)
                val contentType = ListItemKeyFunction(section, 18)
                val content = CollectionsLayoutLambda(
                    section,
                    section,
                    addonsState,
                    uiState,
                    focusManager,
                    directoryPickerLauncher,
                    updateProgress,
                )
                scope.q(size, itemKey, contentType, s_2(802480018, content, true))
                return Unit
            }
            7 -> {
                val servers = firstArg as List<*>
                val repositoryViewModel = secondArg as RepositoryStateViewModel
                val modifier = thirdArg as q_2
                val triggerInstall = fifthArg as Function1<*, *>
                val auth = fourthArg as k1_2<*>
                val showingAddRepoDialog = sixthArg as k1_2<Any?>
                val scope = p1 as h_2
                // The fixed string keys passed to scope ("servers_label", "servers_empty",
                // "servers_add_label") must not repeat within this scope. The empty-state entry is
                // added only when the captured servers list has no elements.
                h_2.p(scope, "servers_label", SettingsComposables.serversLabel, 2)
                if (servers.isEmpty()) {
                    h_2.p(scope, "servers_empty", SettingsComposables.serversEmpty, 2)
                }
                val serverKeyExtractor = LabelExtractor(27)
                val size = servers.size
                val serverKey = ItemKeyFunction(serverKeyExtractor, servers, 20)
                val serverContentType = ListItemKeyFunction(servers, 21)
                // servers is passed as both the first and third argument. repositoryViewModel,
                // modifier, triggerInstall and auth follow it.
                val serverContent = CollectionContentLambda(
                    servers,
                    repositoryViewModel,
                    servers,
                    modifier,
                    triggerInstall,
                    auth,
                )
                scope.q(size, serverKey, serverContentType, s_2(802480018, serverContent, true))
                h_2.p(scope, "servers_add_label", SettingsComposables.serversAddLabel, 2)
                // availableServers is read from the view model's state each time invoke runs,
                // unlike servers, which was fixed at construction. The available list therefore
                // reflects the state at the moment of the call.
                val availableServers = repositoryViewModel.state.availableServers
                val availableKeyExtractor = LabelExtractor(28)
                val availableSize = availableServers.size
                val availableKey = ItemKeyFunction(availableKeyExtractor, availableServers, 21)
                val availableContentType = ListItemKeyFunction(availableServers, 22)
                // Both lists go into RepositoryItemLambda: the available servers to lay out and
                // the current servers list for comparison. The dialog holder lets an item open the
                // add-repository dialog.
                val availableContent = RepositoryItemLambda(
                    availableServers,
                    servers,
                    repositoryViewModel,
                    modifier,
                    showingAddRepoDialog,
                    3,
                )
                scope.q(availableSize, availableKey, availableContentType, s_2(802480018, availableContent, true))
                return Unit
            }
            8 -> {
                val performSearch = secondArg as Function1<Any?, Any?>
                val coroutineScope = thirdArg as CoroutineScope
                val isLoading = fourthArg as k1_2<Any?>
                val searchJob = sixthArg as k1_2<Any?>
                val sections = firstArg as List<*>
                val searchResultsMap = fifthArg as Map<*, *>
                val query = p1 as String
                // isLoading is set and performSearch is called synchronously before any job
                // handling, so the caller sees the loading flag and the new query even if the
                // launch below throws.
                isLoading.value = true
                performSearch.invoke(query)
                // The holder keeps only the newest job. If a job from an earlier call is still
                // present, it is cancelled before the new SearchTask replaces it. Cancellation is
                // cooperative, so the old task stops only at its next suspension point.
                val previousJob = searchJob.value as Job?
                if (previousJob != null) {
                    previousJob.cancel()
                }
                searchJob.value = coroutineScope.launch(
                    block = SearchTask(query, sections, searchResultsMap, null, 2) as (suspend CoroutineScope.() -> Unit),
                )
                return Unit
            }
            9 -> {
                val folder = firstArg as CollectionFolder
                val viewModel = thirdArg as CollectionEditorViewModel
                val focusRequester = secondArg as a0_2
                val searchResultsMap = fifthArg as Map<*, *>
                val state = sixthArg as CollectionEditorState
                val stateHolder = fourthArg as k1_2<*>
                val scope = p1 as h_2
                // The fixed entries are added in this order: header, three option sections, folder
                // slots, one item per source, then the footer. Changing the order of these calls
                // changes the order in which they are handed to scope.
                val header = EditorHeaderLambda(folder, viewModel, focusRequester, 27)
                h_2.p(scope, null, s_2(499712391, header, true), 3)
                val firstOptions = CollectionEditorSections(0, folder, viewModel)
                h_2.p(scope, null, s_2(1846109182, firstOptions, true), 3)
                val secondOptions = CollectionEditorSections(1, folder, viewModel)
                h_2.p(scope, null, s_2(1335097023, secondOptions, true), 3)
                // The third options section uses the two-argument CollectionEditorSections
                // constructor with viewModel first, not the numbered form used for the first two.
                val thirdOptions = CollectionEditorSections(viewModel, folder)
                h_2.p(scope, null, s_2(824084864, thirdOptions, true), 3)
                val folderSlots = CollectionFolderSlots(0, folder)
                h_2.p(scope, null, s_2(313072705, folderSlots, true), 3)
                // sources is read from the folder captured at construction. Sources added to a
                // different CollectionFolder instance later do not appear until a new lambda is
                // built with that folder.
                val sources: List<CollectionSource> = folder.sources
                val keyLambda = CollectionEditorLambda(27)
                val size = sources.size
                val sourceKey = AddonSelectLambda(keyLambda, sources, 20)
                val sourceContentType = ItemKeyFactory(sources, 14)
                val sourceContent = CollectionContentLambda(
                    sources,
                    searchResultsMap,
                    state,
                    viewModel,
                    folder,
                    stateHolder,
                    4,
                )
                scope.q(size, sourceKey, sourceContentType, s_2(2039820996, sourceContent, true))
                val footer = EditorFooterLambda(viewModel, 25)
                h_2.p(scope, null, s_2(-197939454, footer, true), 3)
                return Unit
            }
            10 -> {
                val sections = firstArg as List<*>
                val initialVisibleItemIndex = thirdArg as String
                val config = fifthArg as String
                val updatedHeightPx = fourthArg as String
                val focusPort = secondArg as a0_2
                val factory = sixthArg as Function1<*, *>
                val scope = p1 as h_2
                val size = sections.size
                // IndexedItemMapper takes the selected value and the list, and this branch calls
                // h_2.r without a content-type function, unlike the other list branches that use
                // scope.q.
                val itemKey = IndexedItemMapper(initialVisibleItemIndex, sections)
                // The unchecked casts mean that sections must hold only Strings and factory must
                // accept a String. Otherwise the failure happens when SelectableItemContent uses
                // them, not here.
                val content = SelectableItemContent(
                    focusPort,
                    config,
                    initialVisibleItemIndex,
                    updatedHeightPx,
                    sections as List<String>,
                    factory as (String) -> Unit,
                )
                h_2.r(scope, size, itemKey, s_2(1192179287, content, true), 4)
                return Unit
            }
            11 -> {
                val uiState = fourthArg as k1_2<*>
                val viewModel = firstArg as CollectionEditorViewModel
                val onAddToCollectionRequest = secondArg as Function0<*>
                val searchResultsMap = fifthArg as Map<*, *>
                val getView = thirdArg as k1_2<*>
                val onDismissRequest = sixthArg as k1_2<*>
                val scope = p1 as h_2
                // Each fixed entry gets its own string key, and CollectionEditorOptions receives
                // indices 0 to 3 here and 4 for the show-all-tab entry below.
                val header = CollectionEditorSection(0, uiState)
                h_2.p(scope, "header", s_2(378580533, header, true), 2)
                val title = CollectionEditorItems(viewModel, onAddToCollectionRequest, uiState)
                h_2.p(scope, "title", s_2(-853070356, title, true), 2)
                val backdrop = CollectionEditorOptions(0, uiState, viewModel)
                h_2.p(scope, "backdrop", s_2(431992173, backdrop, true), 2)
                val pinToTop = CollectionEditorOptions(1, uiState, viewModel)
                h_2.p(scope, "pin_to_top", s_2(1717054702, pinToTop, true), 2)
                val focusGlow = CollectionEditorOptions(2, uiState, viewModel)
                h_2.p(scope, "focus_glow", s_2(-1292850065, focusGlow, true), 2)
                val viewMode = CollectionEditorOptions(3, uiState, viewModel)
                h_2.p(scope, "view_mode", s_2(-7787536, viewMode, true), 2)
                // The show-all-tab entry is added only while the current view mode is TABBED_GRID.
                // Because uiState.value is read at call time, switching the mode changes which
                // entries the next call adds.
                if ((uiState.value as CollectionEditorState).viewMode == FolderViewMode.TABBED_GRID) {
                    val showAllTab = CollectionEditorOptions(4, uiState, viewModel)
                    h_2.p(scope, "show_all_tab", s_2(1513965072, showAllTab, true), 2)
                }
                val foldersHeader = ContentSectionLambda(26, uiState)
                h_2.p(scope, "folders_header", s_2(1277274993, foldersHeader, true), 2)
                // uiState.value is read again here rather than reused from the check above, so
                // both reads see whatever the holder holds at this point.
                val folders = (uiState.value as CollectionEditorState).folders
                val keyLambda = CollectionEditorLambda(29)
                val size = folders.size
                val folderKey = AddonSelectLambda(keyLambda, folders, 22)
                val folderContentType = ItemKeyFactory(folders, 16)
                val folderContent = CollectionContentLambda(
                    folders,
                    searchResultsMap,
                    getView,
                    viewModel,
                    uiState,
                    onDismissRequest,
                    5,
                )
                scope.q(size, folderKey, folderContentType, s_2(2039820996, folderContent, true))
                // The add-folder entry uses the three-argument CollectionEditorItems constructor
                // (map, holder, view model), not the view-model-first form used for the title.
                val addFolder = CollectionEditorItems(searchResultsMap, getView, viewModel)
                h_2.p(scope, "add_folder", s_2(-1732629774, addFolder, true), 2)
                return Unit
            }
            12 -> {
                val viewState = fourthArg as k1_2<Any?>
                val focusRequesters = fifthArg as Map<*, *>
                val ioErrorRate = firstArg as k1_2<Any?>
                val title3 = secondArg as Function1<*, *>
                val compactOnTablet = thirdArg as CollectionFormData
                val it2 = sixthArg as k1_2<Any?>
                val scope = p1 as h_2
                // viewState.value must be a CollectionManagementUiState when invoke runs. Its
                // collections list is taken at that moment.
                val collections = (viewState.value as CollectionManagementUiState).collections
                // The name is fully qualified because the import alias CollectionEditorLambda
                // refers to SwitchFunction2, so the short name would select the wrong class.
                val keyLambda = app.collections.CollectionEditorLambda(0)
                val size = collections.size
                val collectionKey = AddonSelectLambda(keyLambda, collections, 24)
                val collectionContentType = ItemKeyFactory(collections, 25)
                val collectionContent = CollectionsLayoutLambda(
                    collections,
                    focusRequesters,
                    ioErrorRate,
                    title3,
                    compactOnTablet,
                    viewState,
                    it2,
                )
                scope.q(size, collectionKey, collectionContentType, s_2(2039820996, collectionContent, true))
                return Unit
            }
            else -> {
                val saver = fourthArg as k1_2<*>
                val restoredValue = firstArg as Function8<*, *, *, *, *, *, *, *, *>
                val listState = secondArg as e0_2
                val allComics = fifthArg as Map<*, *>
                val duplicateCovers = thirdArg as Map<*, *>
                val isRestoringState = sixthArg as k1_2<*>
                // p1 is ignored here. The result is a newly constructed CatalogOrderSaver built
                // from the six slots, so each call returns a different instance.
                return CatalogOrderSaver(saver, restoredValue, listState, allComics, duplicateCovers, isRestoringState)
            }
        }
    }

    constructor(
        focusRequester: a0_2,
        firstState: k1_2<*>,
        secondState: k1_2<*>,
        thirdState: k1_2<*>,
        items: List<*>,
        depthController: CardDepthController,
    ) {
        // Slot mapping for case 6: items go to firstArg, focusRequester to secondArg,
        // depthController to thirdArg, firstState to fourthArg, secondState to fifthArg and
        // thirdState to sixthArg.
        caseId = 6
        firstArg = items
        secondArg = focusRequester
        fourthArg = firstState
        thirdArg = depthController
        fifthArg = secondState
        sixthArg = thirdState
    }

    constructor(
        focusRequester: a0_2,
        selected: String,
        label: String,
        extra: String,
        items: List<*>,
        onSelect: Function1<*, *>,
    ) {
        // For case 10, selected lands in thirdArg and is read as the item-key seed, label lands in
        // fifthArg, and extra lands in fourthArg.
        caseId = 10
        firstArg = items
        thirdArg = selected
        fifthArg = label
        fourthArg = extra
        secondArg = focusRequester
        sixthArg = onSelect
    }

    constructor(
        folder: CollectionFolder,
        viewModel: CollectionEditorViewModel,
        focusRequester: a0_2,
        focusRequesters: Map<*, *>,
        state: CollectionEditorState,
        stateHolder: k1_2<*>,
    ) {
        // For case 9, the focusRequesters map is stored in fifthArg, and invoke passes it on as
        // the first map argument of the per-source CollectionContentLambda.
        caseId = 9
        firstArg = folder
        thirdArg = viewModel
        secondArg = focusRequester
        fifthArg = focusRequesters
        sixthArg = state
        fourthArg = stateHolder
    }

    constructor(
        resultState: k1_2<*>,
        keyState: k1_2<*>,
        selectedState: k1_2<*>,
        currentState: k1_2<*>,
        modeState: k1_2<*>,
        pendingState: k1_2<*>,
    ) {
        // For case 2, keyState's value supplies the map key and resultState holds the map. The
        // remaining holders receive the query or the mode.
        caseId = 2
        fourthArg = resultState
        firstArg = keyState
        secondArg = selectedState
        thirdArg = currentState
        fifthArg = modeState
        sixthArg = pendingState
    }

    /**
     * Because this overload is more specific than the all-Any? seven-parameter one, a call whose
     * first and last arguments are k1_2 and whose fourth is a Map resolves here and uses this slot
     * layout. In this layout state goes to fourthArg, and the next two arguments shift to firstArg
     * and secondArg.
     */
    constructor(
        state: k1_2<*>,
        second: Any?,
        third: Any?,
        map: Map<*, *>,
        fifth: Any?,
        last: k1_2<*>,
        caseId: Int,
    ) {
        this.caseId = caseId
        fourthArg = state
        firstArg = second
        secondArg = third
        fifthArg = map
        thirdArg = fifth
        sixthArg = last
    }

    constructor(
        uiState: k1_2<*>,
        focusRequesters: Map<*, *>,
        selection: k1_2<*>,
        onSelect: Function1<*, *>,
        formData: CollectionFormData,
        extra: k1_2<*>,
    ) {
        // For case 12, uiState becomes fourthArg and is read as the holder of the
        // CollectionManagementUiState, and selection becomes firstArg.
        caseId = 12
        fourthArg = uiState
        fifthArg = focusRequesters
        firstArg = selection
        secondArg = onSelect
        thirdArg = formData
        sixthArg = extra
    }

    constructor(
        controller: CacheController,
        onStart: Function0<*>,
        onComplete: Function0<*>,
        onFailure: Function0<*>,
        context: Context,
        errorState: k1_2<*>,
    ) {
        // For case 4, onFailure is stored in fifthArg and context in sixthArg. Both are later
        // passed to DispatchLambda2 together with errorState.
        caseId = 4
        firstArg = controller
        secondArg = onStart
        thirdArg = onComplete
        fifthArg = onFailure
        sixthArg = context
        fourthArg = errorState
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        caseId: Int,
    ) {
        // The fourth parameter is stored in fifthArg and the fifth in fourthArg, while the other
        // four parameters go to the slots matching their position. Callers must therefore order
        // arguments by this mapping, not by the slot names.
        this.caseId = caseId
        firstArg = first
        secondArg = second
        thirdArg = third
        fifthArg = fourth
        fourthArg = fifth
        sixthArg = sixth
    }

    constructor(
        items: List<*>,
        focusRequester: a0_2,
        map: Map<*, *>,
        state: k1_2<*>,
        secondFocusRequester: a0_2,
        indexState: r1_2,
    ) {
        // For case 0, secondFocusRequester goes to thirdArg and is read there as the second a0_2,
        // and indexState goes to sixthArg as the r1_2 key.
        caseId = 0
        firstArg = items
        secondArg = focusRequester
        fifthArg = map
        fourthArg = state
        thirdArg = secondFocusRequester
        sixthArg = indexState
    }

    constructor(
        performSearch: Function1<*, *>,
        scope: CoroutineScope,
        isLoading: k1_2<*>,
        searchJob: k1_2<*>,
        sections: List<*>,
        results: Map<*, *>,
    ) {
        // For case 8, scope becomes thirdArg, and every new SearchTask is launched in it.
        // searchJob becomes sixthArg and holds the job from the latest call.
        caseId = 8
        secondArg = performSearch
        thirdArg = scope
        fourthArg = isLoading
        sixthArg = searchJob
        firstArg = sections
        fifthArg = results
    }
}
