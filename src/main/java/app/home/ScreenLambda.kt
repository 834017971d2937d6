/*
 * Packs seven screen callbacks into one function class. Each public constructor fixes kind and
 * stores its captured values into the eight untyped slots in its own order, and invoke casts the
 * slots back according to kind. The argument passed to invoke means something different for each
 * kind: recognized text, a typed query, a lazy list scope to fill with settings items, a
 * disposable effect scope for player setup, or a lazy grid scope for catalog posters. Kind 0
 * ignores it. Because the slots are typed Any?, a mismatch between a constructor's slot order and
 * its branch shows up only when invoke runs.
 */
package app.home

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.collections.CollectionEditorLambda
import app.collections.FolderTab
import app.home3.CatalogPosterItem
import ui2.ComposeContentLambda2 as LibraryRowContent
import app.stream.ui.ItemKeyFactory as GridContentTypeFunction
import app.home3.CatalogPosterItem as LoadingMoreContent
import app.privavia.Capabilities
import app.media.FrameRateViewModel
import app.mediaserver.AddonCapability
import app.ui.settings.RepositoryStateViewModel
import app.mediaserver.ServerApi
import app.mediaserver.ServerConnection
import app.player.ItemKeyFunction
import app.player.ListItemKeyFunction
import app.search.ClearEvent
import app.search.QueryChanged
import app.search.SearchUiState
import app.search.SearchViewModel
import app.search.setKeyboardVisible
import app.search.setSearchActive
import app.search.setVoiceActive
import app.data.LabelExtractor as ItemKeyFactory
import app.ui.ItemContentLambda
import app.ui.LabelLambda
import app.ui.settings.AudioSubtitleSettingsContent
import app.ui.settings.DataSource2 as DataSource
import app.stream.ui.ItemKeyFactory as GridItemKeyFunction
import app.ui.settings.PlaybackBasicsContent
import app.ui.settings.ServerSectionContent
import app.ui.settings.ServerSettingsViewModel
import app.ui.settings.SettingsComposables
import app.ui4.NoOpDisposable
import app.ui5.PlayerLifecycleObserver
import app.ui5.PlayerStateListener
import app.ui5.PosterCardStyle
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope

/**
 * Several screen callbacks sharing one class: [kind] selects the body that
 * runs, the slots hold the values each body captured.
 */
class ScreenLambda private constructor(
    val kind: Int,
    val state: MutableState<Any?>,
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val slot5: Any?,
    val slot6: Any?,
    val slot7: Any?,
    val slot8: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 5 stores the player in slot1, the lifecycle owner in slot2, the five states in slot3 to
     * slot7 and hashUtils in slot8.
     */
    constructor(
        player: ExoPlayer?,
        lifecycleOwner: LifecycleOwner,
        state: MutableState<Any?>,
        slot3: MutableState<Any?>,
        slot4: MutableState<Any?>,
        slot5: MutableState<Any?>,
        slot6: MutableState<Any?>,
        slot7: MutableState<Any?>,
        hashUtils: FrameRateViewModel,
    ) : this(5, state, player, lifecycleOwner, slot3, slot4, slot5, slot6, slot7, hashUtils)

    /**
     * Kind 3 stores focusRequester and coroutineScope in slot1 and slot2, playerSettings in slot6
     * and dataSource in slot7. The parameter order differs from the slot order, and slot8 is later
     * read only as a plain State.
     */
    constructor(
        playerSettings: PlayerSettings,
        focusRequester: FocusRequester,
        coroutineScope: CoroutineScope,
        dataSource: DataSource,
        slot8: MutableState<Any?>,
        state: MutableState<Any?>,
        slot3: MutableState<Any?>,
        slot4: MutableState<Any?>,
        slot5: MutableState<Any?>,
    ) : this(3, state, focusRequester, coroutineScope, slot3, slot4, slot5, playerSettings, dataSource, slot8)

    /**
     * Kind 4 stores focusRequester, text and the remove state in slot1 to slot3. Server,
     * serverState, viewModel and context go into slot4 to slot7, and the State goes into slot8.
     */
    constructor(
        server: ServerApi?,
        serverState: ServerConnection,
        viewModel: ServerSettingsViewModel,
        focusRequester: FocusRequester,
        text: String,
        context: Context,
        slot8: State<Any?>,
        state: MutableState<Any?>,
        slot3: MutableState<Any?>,
    ) : this(4, state, focusRequester, text, slot3, server, serverState, viewModel, context, slot8)

    /**
     * Kind 0 maps each argument to the slot of the same name, even though slot7 and slot8 are
     * listed before slot5 and slot6.
     */
    constructor(
        state: MutableState<Any?>,
        slot1: h1.r1_2,
        slot2: (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
        slot3: MutableState<Any?>,
        slot4: MutableState<Any?>,
        slot7: v1.u_2<String, Int>,
        slot8: v1.u_2<String, androidx.compose.foundation.lazy.LazyListState>,
        slot5: MutableState<Any?>,
        slot6: MutableState<Any?>,
    ) : this(0, state, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8)

    /**
     * Kind 2 stores captured and viewModel in slot1 and slot2 and onSearch in slot7; the states
     * fill slot3 to slot6 and slot8.
     */
    constructor(
        captured: String?,
        viewModel: SearchViewModel,
        onSearch: (String) -> Unit,
        state: MutableState<Any?>,
        slot3: MutableState<Any?>,
        slot4: MutableState<Any?>,
        slot5: MutableState<Any?>,
        slot6: MutableState<Any?>,
        slot8: MutableState<Any?>,
    ) : this(2, state, captured, viewModel, slot3, slot4, slot5, slot6, onSearch, slot8)

    /**
     * Sets kind 6, which has no branch of its own in invoke and runs the grid body after the when.
     * Items and row go into slot3 and slot4, folderTab into slot2 and cardStyle into slot7.
     */
    constructor(
        items: List<*>,
        row: CatalogRow?,
        slot5: Map<*, *>,
        slot6: (Any?) -> Any?,
        slot1: (Any?, Any?, Any?) -> Any?,
        folderTab: FolderTab,
        cardStyle: PosterCardStyle,
        state: MutableState<Any?>,
        slot8: (Any?, Any?) -> Any?,
    ) : this(6, state, slot1, folderTab, items, row, slot5, slot6, cardStyle, slot8)

    /**
     * Kind 1 stores viewModel and context in slot1 and slot2, and message in slot7, which becomes
     * the toast text for blank input.
     */
    constructor(
        viewModel: SearchViewModel,
        context: Context,
        message: String,
        state: MutableState<Any?>,
        slot3: MutableState<Any?>,
        slot4: MutableState<Any?>,
        slot5: MutableState<Any?>,
        slot8: MutableState<Any?>,
        slot6: MutableState<Any?>,
    ) : this(1, state, viewModel, context, slot3, slot4, slot5, slot6, message, slot8)

    /**
     * Kinds 0 to 5 each return from inside the when; any other kind falls through to the grid body
     * that follows it.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return StateSnapshotDisposable(
                state,
                slot1 as h1.r1_2,
                slot2 as (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
                slot3 as MutableState<Any?>,
                slot4 as MutableState<Any?>,
                slot7 as v1.u_2<String, Int>,
                slot8 as v1.u_2<String, androidx.compose.foundation.lazy.LazyListState>,
                slot5 as MutableState<Any?>,
                slot6 as MutableState<Any?>,
            )
            1 -> {
                val viewModel = slot1 as SearchViewModel
                // Value must be a String here; a null or non-string argument fails this cast.
                val recognized = value as String
                // Whitespace-only input only shows the slot7 message as a short toast and leaves
                // every state untouched.
                if (!recognized.isBlank()) {
                    // Non-blank text clears state and sends the query followed by ClearEvent. It
                    // then turns search and voice off and stores the text in slot4.
                    state.value = false
                    viewModel.onEvent(QueryChanged(recognized))
                    viewModel.onEvent(ClearEvent)
                    setSearchActive(slot3 as MutableState<Any?>, false)
                    (slot4 as MutableState<Any?>).value = recognized
                    setVoiceActive(slot5 as MutableState<Any?>, false)
                    // The keyboard flag is true only when the UI state in slot8 has a trimmed
                    // submitted query of at least two characters and at least one catalog row with
                    // items. It is read after both events have been sent.
                    setKeyboardVisible(
                        slot6 as MutableState<Any?>,
                        ((slot8 as State<*>).value as SearchUiState).submittedQuery.trim().length >= 2 &&
                            ((slot8 as State<*>).value as SearchUiState).catalogRows.any { it.items.isNotEmpty() },
                    )
                } else {
                    Toast.makeText(slot2 as Context, slot7 as String, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            2 -> {
                val nextQuery = value as String
                val captured = slot1 as String?
                val viewModel = slot2 as SearchViewModel
                val onSearch = slot7 as (String) -> Unit
                val local4 = slot3 as MutableState<Any?>
                val local5 = slot4 as MutableState<Any?>
                val local6 = slot5 as MutableState<Any?>
                val local7 = slot6 as MutableState<Any?>
                val local8 = slot8 as MutableState<Any?>
                // Any difference from the query in the UI state clears slot3, and the comparison
                // uses the untrimmed text.
                if (nextQuery != (state.value as SearchUiState).query) {
                    local4.value = false
                }
                val prevQuery = (state.value as SearchUiState).query.trim().toString()
                val trimmed = nextQuery.trim().toString()
                // A search fires only when the trimmed text has at least two characters, differs
                // from captured, equals a suggestion ignoring case, extends the previous trimmed
                // query and is more than one character longer. For example, going from "ma" to a
                // suggested "matrix" gives 6 - 2 = 4 and fires, while "mat" gives 1 and does not.
                val shouldTriggerSearch = trimmed.length >= 2 &&
                    trimmed != captured &&
                    (state.value as SearchUiState).suggestions.any { it.equals(trimmed, ignoreCase = true) } &&
                    trimmed.startsWith(prevQuery, ignoreCase = true) &&
                    trimmed.length - prevQuery.length > 1
                // Search, voice and keyboard are turned off, slot5 is cleared and the query event
                // is sent before onSearch runs, so the view model has received the new query
                // first.
                setSearchActive(local5, false)
                local6.value = null
                setVoiceActive(local7, false)
                setKeyboardVisible(local8, false)
                viewModel.onEvent(QueryChanged(nextQuery))
                if (shouldTriggerSearch) {
                    // onSearch gets the trimmed text, while the QueryChanged above carries it
                    // untrimmed.
                    onSearch.invoke(trimmed)
                }
                return Unit
            }
            3 -> {
                val playerSettings = slot6 as PlayerSettings
                val focusRequester = slot1 as FocusRequester
                val coroutineScope = slot2 as CoroutineScope
                val dataSource = slot7 as DataSource
                val slot8State = slot8 as State<Any?>
                val scope = value as LazyListScope
                // Adds three fixed-key items in order: header, playback basics, then subtitles and
                // audio. Stable keys let the list keep each item's identity across recompositions.
                scope.item(key = "header", content = SettingsComposables.playbackHeader)
                val playbackBasics = PlaybackBasicsContent(
                    playerSettings, focusRequester, coroutineScope, dataSource, slot8State, state, 0,
                )
                scope.item(key = "playback_basics", content = composableLambdaInstance(-1037394550, true, playbackBasics))
                // The audio and subtitle section treats slots 3 to 5 as Boolean states, so those
                // slots must hold Booleans.
                val subtitlesAudio = { item: LazyItemScope -> item.AudioSubtitleSettingsContent(
                    playerSettings,
                    coroutineScope,
                    dataSource,
                    slot3 as MutableState<Boolean>,
                    slot4 as MutableState<Boolean>,
                    slot5 as MutableState<Boolean>,
                ) }
                scope.item(key = "subtitles_audio", content = composableLambdaInstance(1301425833, true, subtitlesAudio))
                return Unit
            }
            4 -> {
                val server = slot4 as ServerApi?
                val serverState = slot5 as ServerConnection
                val viewModel = slot6 as ServerSettingsViewModel
                val focusRequester = slot1 as FocusRequester
                val text = slot2 as String
                val context = slot7 as Context
                val slot8State = slot8 as State<Any?>
                val removeState = slot3 as MutableState<Any?>
                val scope = value as LazyListScope
                // Items follow a fixed order: the enabled item, the optional metadata and
                // watch-state sections, the libraries label, one row per library, refresh,
                // optional sign-in, and remove.
                val serverEnabled = ItemContentLambda(serverState, viewModel, focusRequester, 12)
                scope.item(key = "server_enabled", content = composableLambdaInstance(190015892, true, serverEnabled))
                // Each optional section needs a non-null server that Capabilities reports as
                // supporting the matching addon capability. With a null server, only the
                // unconditional items and the library rows appear.
                if (server != null && Capabilities.supports(server, AddonCapability.EXTERNAL_ID_LOOKUP)) {
                    val catalogMetadata = ServerSectionContent(text, serverState, viewModel, 0)
                    scope.item(
                        key = "server_catalog_metadata",
                        content = composableLambdaInstance(-413765969, true, catalogMetadata),
                    )
                }
                if (server != null && Capabilities.supports(server, AddonCapability.USER_STATE_READ)) {
                    val importWatchState = ServerSectionContent(text, serverState, viewModel, 1)
                    scope.item(
                        key = "server_import_watch_state",
                        content = composableLambdaInstance(1683839462, true, importWatchState),
                    )
                }
                val librariesLabel = LabelLambda(serverState, 10)
                scope.item(
                    key = "server_libraries_label",
                    content = composableLambdaInstance(2097622923, true, librariesLabel),
                )
                // Libraries are emitted as one batch of libraries.size entries. The key and
                // content-type functions are built over the same list, so each index maps to the
                // same library for count, key and content.
                val libraries = serverState.libraries
                val keySelector = ItemKeyFactory(26)
                val size = libraries.size
                val itemKey = ItemKeyFunction(keySelector, libraries, 19)
                val itemContentType = ListItemKeyFunction(libraries, 20)
                val libraryRow = LibraryRowContent(libraries, serverState, viewModel, 3)
                scope.items(size, itemKey, itemContentType, composableLambdaInstance(802480018, true, libraryRow))
                val refresh = UiLambda(13, serverState, viewModel, context, slot8State)
                scope.item(key = "server_refresh", content = composableLambdaInstance(860764876, true, refresh))
                // Sign-in appears only with a non-null server, which its content receives together
                // with serverState and state.
                if (server != null) {
                    val signIn = ItemContentLambda(server, serverState, state, 13)
                    scope.item(key = "server_sign_in", content = composableLambdaInstance(446981415, true, signIn))
                }
                // The remove item gets only the slot3 state.
                val remove = ContentSectionLambda(12, removeState)
                scope.item(key = "server_remove", content = composableLambdaInstance(-376093171, true, remove))
                return Unit
            }
            5 -> {
                val player = slot1 as ExoPlayer?
                val lifecycleOwner = slot2 as LifecycleOwner
                val hashUtils = slot8 as FrameRateViewModel
                val scope = value as DisposableEffectScope
                // Without a player, it returns NoOpDisposable and registers nothing.
                if (player == null) {
                    return NoOpDisposable(0)
                }
                // The listener gets state and slots 3 to 5, and the observer gets state and slots
                // 6 and 7, so state is shared by both.
                val listener = PlayerStateListener(
                    player,
                    state as app.state.MutableState<Any?>,
                    slot3 as app.state.MutableState<Any?>,
                    slot4 as app.state.MutableState<Any?>,
                    slot5 as app.state.MutableState<Any?>,
                )
                val observer = PlayerLifecycleObserver(
                    player,
                    state,
                    slot6 as MutableState<Any?>,
                    slot7 as MutableState<Any?>,
                    0,
                )
                // The returned ScopeDisposer receives the same observer, player and listener
                // registered here, along with hashUtils and the lifecycle owner.
                player.addListener(listener)
                lifecycleOwner.lifecycle.addObserver(observer)
                return ScopeDisposer(scope as h1.d0_2, hashUtils, lifecycleOwner as androidx.lifecycle.w_2, observer, player, listener)
            }
        }
        // In this grid body, reached by kind 6, items sit in slot3, row in slot4 and card style in
        // slot7, and value must be a LazyGridScope.
        val items = slot3 as List<*>
        val row = slot4 as CatalogRow?
        val cardStyle = slot7 as PosterCardStyle
        val scope = value as LazyGridScope
        val keySelector = CollectionEditorLambda(29)
        val size = items.size
        val itemKey = GridItemKeyFunction(keySelector, items, 25)
        val itemContentType = GridContentTypeFunction(items, 26)
        val posterItem = CatalogPosterItem(
            items,
            slot5 as Map<*, *>,
            slot6 as (Any?) -> Any?,
            slot1 as (Any?, Any?, Any?) -> Any?,
            slot2 as FolderTab,
            cardStyle,
            state,
            slot8 as (Any?, Any?) -> Any?,
        )
        scope.q(size, itemKey, null, itemContentType, composableLambdaInstance(-1942245546, true, posterItem))
        // A trailing loading_more item is added only while the row is non-null and loading; a null
        // row adds nothing after the posters.
        if (row != null && row.isLoading) {
            val loadingMore = LoadingMoreContent(cardStyle, 1)
            scope.addItem("loading_more", composableLambdaInstance(-1842581238, true, loadingMore))
        }
        return Unit
    }
}
