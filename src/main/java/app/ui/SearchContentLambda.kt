/*
 * Builds the body of two search screen slots, chosen by kind. Kind 0 reads the selected source and
 * the location from states and passes them, a focus requester and a remembered change handler to
 * the discover filter row. Kind 1 shows the catalog rows of the search UI state with remembered
 * callbacks bound to the view model. When enabled is false it instead shows an empty state whose
 * subtitle depends on whether discover is off. Both paths skip their group when the composer says
 * nothing changed.
 */
package app.ui

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.DiscoverLocation
import components.EmptyStateKt
import focus.FocusRequester
import icons.AppIcons
import layout.ModifierLayouts
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import resources.StringResources
import app.state.Composer
import runtime.ComposerDefaults
import runtime.ComposerImpl
import app.state.EmptyMarker
import app.state.MutableState
import app.state.State
import app.search.DismissCallback
import app.search.SearchQueryLambda
import search.SearchResultsKt
import app.search.SearchUiState
import app.search.SearchViewModel
import util.GroupedStrings

/** Search screen items: the discover filter row (kind 0) or the results / start hint (kind 1). */
class SearchContentLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * kind is fixed by the constructor used: 0 for the one taking the list first, 1 for the one
     * taking enabled first.
     */
    @JvmField val kind: Int
    /**
     * onSelect holds the filter items list in kind 0 and a query change callback in kind 1.
     * viewModel likewise holds a FocusRequester in kind 0 and a SearchViewModel in kind 1, and
     * each branch casts to match.
     */
    @JvmField val onSelect: Any?
    @JvmField val defaultFocus: FocusRequester?
    @JvmField val fallbackFocus: FocusRequester?
    @JvmField val viewModel: Any?
    @JvmField val locationState: MutableState<Any?>
    /**
     * In kind 0, enabled goes into the remembered change handler and is one of its keys. In kind 1
     * it chooses the results over the start hint.
     */
    @JvmField val enabled: Boolean
    /**
     * Kind 0 reads its value as the current selection, while kind 1 only hands the state to a
     * remembered setter.
     */
    @JvmField val sourceState: MutableState<Any?>

    constructor(
        onSelect: List<*>,
        defaultFocus: FocusRequester?,
        fallbackFocus: FocusRequester?,
        viewModel: FocusRequester?,
        locationState: MutableState<Any?>,
        enabled: Boolean,
        sourceState: MutableState<Any?>
    ) {
        kind = 0
        this.onSelect = onSelect
        this.defaultFocus = defaultFocus
        this.fallbackFocus = fallbackFocus
        this.viewModel = viewModel
        this.locationState = locationState
        this.enabled = enabled
        this.sourceState = sourceState
    }

    constructor(
        enabled: Boolean,
        onSelect: Function1<*, *>,
        viewModel: SearchViewModel,
        defaultFocus: FocusRequester?,
        fallbackFocus: FocusRequester?,
        locationState: MutableState<Any?>,
        sourceState: MutableState<Any?>
    ) {
        kind = 1
        this.enabled = enabled
        this.onSelect = onSelect
        this.viewModel = viewModel
        this.defaultFocus = defaultFocus
        this.fallbackFocus = fallbackFocus
        this.locationState = locationState
        this.sourceState = sourceState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 ignores p1 and expects p2 to be a Composer and p3 an Int.
                val items = onSelect as List<*>
                val focusTarget = viewModel as FocusRequester?
                val composer = p2 as Composer
                val flags = p3 as Int
                var showAll = false
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    val sourceState: State<Any?> = this.sourceState
                    val selection = sourceState.value as PlaybackViewModel?
                    val locationState: State<Any?> = this.locationState
                    // showAll is true for every location except COMPANY_OR_NETWORK.
                    if ((locationState.value as ContentType2) != ContentType2.COMPANY_OR_NETWORK) {
                        showAll = true
                    }
                    val defaultFocus = this.defaultFocus
                    // defaultFocus wins when present, and fallbackFocus is used only when it is
                    // null.
                    val requester = if (defaultFocus == null) fallbackFocus else defaultFocus
                    val enabled = this.enabled
                    // All three changed calls run because or does not short-circuit. The handler
                    // is rebuilt when the location state, enabled or the source state differ, or
                    // on first composition.
                    val inputsChanged = composerImpl.changed(locationState) or composerImpl.changed(enabled) or
                        composerImpl.changed(sourceState)
                    var onChange = composerImpl.rememberedValue()
                    if (inputsChanged || onChange === ComposerDefaults.Empty) {
                        onChange = AcceptanceFilter(0, locationState, sourceState, enabled)
                        composerImpl.updateRememberedValue(onChange)
                    }
                    DiscoverFilters.FilterRow(
                        selection, items, showAll, requester, focusTarget, onChange as Function1<*, *>,
                        composer, 24576
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val onQueryChange = onSelect as Function1<*, *>
                val searchViewModel = viewModel as SearchViewModel
                val composer = p2 as Composer
                val flags = p3 as Int
                // As in kind 0, changed is false only when flags has bit 4 set and bit 0 clear,
                // e.g. 16.
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    val enabled = this.enabled
                    val locationState: State<Any?> = this.locationState
                    if (enabled) {
                        // The two branches use separate replace groups with distinct keys, so
                        // their remembered slots stay apart when enabled flips.
                        composerImpl.startReplaceGroup(1081988338)
                        val results = (locationState.value as SearchUiState).catalogRows
                        // Each rememberedValue reads the next slot in order, so these three
                        // remember blocks must keep their order. The first two are rebuilt when
                        // the view model instance changes.
                        val viewModelChanged = composerImpl.changedInstance(searchViewModel)
                        var actionBlock = composerImpl.rememberedValue()
                        val empty: EmptyMarker = ComposerDefaults.Empty
                        if (viewModelChanged || actionBlock === empty) {
                            actionBlock = DismissCallback(searchViewModel, 3)
                            composerImpl.updateRememberedValue(actionBlock)
                        }
                        val onAction = actionBlock as Function0<*>
                        val viewModelChanged2 = composerImpl.changedInstance(searchViewModel)
                        var queryBlock = composerImpl.rememberedValue()
                        if (viewModelChanged2 || queryBlock === empty) {
                            queryBlock = SearchQueryLambda(searchViewModel, 1)
                            composerImpl.updateRememberedValue(queryBlock)
                        }
                        val onQuery = queryBlock as Function1<*, *>
                        // This setter has no key, so it is built only when its slot is empty and
                        // is reused after that.
                        var stateBlock = composerImpl.rememberedValue()
                        if (stateBlock === empty) {
                            stateBlock = StateValueSetter(3, sourceState)
                            composerImpl.updateRememberedValue(stateBlock)
                        }
                        val onStateChange = stateBlock as Function1<*, *>
                        val modifier: Modifier = ModifierLayouts.padding(ModifierCompanion.INSTANCE, 52f, 0.0f, 2)
                        SearchResultsKt.SearchResults(
                            results, onQueryChange, onAction, onQuery, onStateChange, defaultFocus, fallbackFocus,
                            modifier, composer, 14376960
                        )
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(1083088559)
                        val title = StringResources.stringResource(R.string.search_start_title, composer)
                        val groupKey: Int
                        val subtitleRes: Int
                        // A discover location of OFF selects the no-discover subtitle. Each branch
                        // pairs its string with its own group key for stringInGroup.
                        if ((locationState.value as SearchUiState).discoverLocation == DiscoverLocation.OFF) {
                            groupKey = 1083313030
                            subtitleRes = R.string.search_start_subtitle_no_discover
                        } else {
                            groupKey = 1083455506
                            subtitleRes = R.string.search_start_subtitle
                        }
                        EmptyStateKt.EmptyState(
                            title,
                            GroupedStrings.stringInGroup(composerImpl, groupKey, subtitleRes, composer, false),
                            AppIcons.searchIcon(),
                            null,
                            0.0f,
                            composer,
                            0,
                            24
                        )
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
