package app.library.ui

import androidx.compose.foundation.layout.height
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.ui.settings.restartGroup
import com.manitux.nuviotv.R

/**
 * The library's shared composable lambdas: the list-management dialog's button contents, each a
 * label (the app's art for these buttons is icons; their descriptions stand as the words).
 */
object AppComposables {
    @JvmField val addButtonContent = r1.s_2(1, ButtonLabel(R.string.cd_add), false)
    @JvmField val bugReportIcon = r1.s_2(2, ButtonLabel(R.string.cd_edit), false)
    @JvmField val closeIcon = r1.s_2(3, ButtonLabel(R.string.cd_move_up), false)
    @JvmField val iconCacheD = r1.s_2(4, ButtonLabel(R.string.cd_move_down), false)
    @JvmField val iconCacheF = r1.s_2(5, ButtonLabel(R.string.cd_delete), false)
    @JvmField val closeButtonContent = r1.s_2(6, ButtonLabel(R.string.action_close), false)

    /** The library grid's placeholders: the servers' shelves loading or none, a list service's lists loading, no list
     *  service, no lists, an empty list; then the spacer below the grid's last row. */
    @JvmField val serversLoadingContent = r1.s_2(7, ButtonLabel(R.string.nuviotr_loading), false)
    @JvmField val serversEmptyContent = r1.s_2(8, ButtonLabel(R.string.servers_empty), false)
    @JvmField val listsLoadingContent = r1.s_2(9, ButtonLabel(R.string.nuviotr_loading), false)
    @JvmField val listsUnavailableContent = r1.s_2(10, ButtonLabel(R.string.library_lists_unavailable), false)
    @JvmField val noListsContent = r1.s_2(11, ButtonLabel(R.string.library_no_lists), false)
    @JvmField val emptyListContent = r1.s_2(12, ButtonLabel(R.string.library_list_empty), false)
    @JvmField val bottomSpacerContent = r1.s_2(13, { _: Any? ->
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(app.design.tokens.LayoutTokenDefaults.tokens.xxxl))
    }, false)

    /** The library's remove row (ActionInvoker kind 0 restarts it): the preference row of PreferenceBinderKt. */
    @JvmStatic
    fun iconCacheF(enabled: Boolean, onRemove: Function0<Unit>, requestTrigger: Function0<Unit>, composer: app.state.Composer, changed: Int) =
        composer.restartGroup(ActionInvoker(enabled, onRemove, requestTrigger, changed, 0)) {
            app.ui.settings.PreferenceBinderKt.bindPreference(enabled, onRemove, requestTrigger, composer, changed)
        }

    /** The library's search filters (ContentRenderer kind 0 restarts it): the hint, the year range, each option
     *  (a click hands it to onChange while enabled), then the search button, which hands the hint's query to onSearch. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun iconCacheH(modifier: app.ui.modifier.Modifier, searchFocusRequester: app.ui.focus.FocusRequester, initialYear: String?, initialYearTo: String?,
                   focusHint: String?, enabled: Boolean, options: List<*>, onChange: Function1<Any?, *>, onSearch: Function1<Any?, *>,
                   composer: app.state.Composer, changed: Int, defaults: Int) =
        composer.restartGroup(ContentRenderer(modifier, searchFocusRequester, initialYear, initialYearTo, focusHint, enabled, options, onChange, onSearch, changed, defaults)) {
            if (focusHint != null) Text(focusHint)
            Text(listOfNotNull(initialYear, initialYearTo).joinToString(" - "))
            for (option in options) x1.Slots.clickable(composer, null, { onChange(option) }, enabled) { Text(option.toString()) }
            x1.Slots.clickable(composer, modifier, { onSearch(focusHint) }, enabled) { Text(stringResource(R.string.home_search)) }
        }

    /** A pair of action buttons (DelegatingLambda kind 0 restarts them): while [visible], save ([onSave]) and,
     *  once [expanded], cancel ([onCancel]); both click only while [enabled]. */
    @JvmStatic
    fun ActionButtons(enabled: Boolean, expanded: Boolean, visible: Boolean, onSave: Function0<Unit>, onCancel: Function0<Unit>, composer: Any?, changed: Int) {
        if (!visible) return
        androidx.tv.material3.Button(onSave, enabled = enabled) { Text(stringResource(R.string.action_save)) }
        if (expanded) androidx.tv.material3.Button(onCancel, enabled = enabled) { Text(stringResource(R.string.action_cancel)) }
    }

    /** The library screen (its restart block is ScreenRenderer): the screen's content, then its secondary content. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun iconCacheI(viewModel: LibraryViewModel, state: LibraryState, enabled: Boolean, content: Function3<Any?, Any?, Any?, Any?>,
                   secondaryContent: Function3<Any?, Any?, Any?, Any?>, onEvent: Function1<*, *>, composer: Any?, changed: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-9)
        content.invoke(null, composer, 0)
        secondaryContent.invoke(null, composer, 0)
        composer.u().d = ScreenRenderer(viewModel, state, enabled, content, secondaryContent, onEvent, changed, 0)
    }

    /** The library's saved titles' filters under the name that their restart block (LibraryScreenContent kind 0) calls: library.LibraryContent.render. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun iconCacheK(sourceMode: com.sysalin.tv.domain.model.LibrarySourceMode, first: List<*>, second: List<*>, third: List<*>, fourth: List<*>, fifth: List<*>,
                   firstText: String?, typeTab: LibraryTypeTab?, sortOption: LibrarySortOption, secondText: String?, thirdText: String?,
                   quickFilter: LibraryQuickFilter, filterFocus: focus.FocusRequester, listFocus: focus.FocusRequester, fourthText: String?,
                   content: Function2<Any?, Any?, *>, onFilterChange: Function1<Any?, *>, onFirst: Function1<Any?, *>, onSecond: Function1<Any?, *>,
                   onThird: Function1<Any?, *>, onFourth: Function1<Any?, *>, onFifth: Function1<Any?, *>, composer: app.state.Composer, changed: Int) =
        library.LibraryContent.render(sourceMode, first as List<com.sysalin.tv.domain.model.LibraryEntry>, second, third as List<LibraryTypeTab>,
            fourth as List<LibrarySortOption>, fifth as List<FilterOption>, firstText, typeTab, sortOption, secondText, thirdText, quickFilter, filterFocus,
            listFocus, fourthText, content, onFilterChange, onFirst, onSecond, onThird, onFourth, onFifth, composer as h1.o_2, changed)

    /**
     * A cloud item's card (DispatchingLambda kind 0 restarts it): the first commit's card content (ComposeContentHost
     * kind 1), telling that it opens while [opening]; a click runs [onClick].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bugReportIcon(stream: cloud.LibraryCloudStream, opening: Boolean, onClick: Function0<*>, composer: app.state.Composer, changed: Int) =
        composer.restartGroup(DispatchingLambda(0, stream, onClick, opening)) {
            androidx.tv.material3.Card(onClick = { onClick() }) { ComposeContentHost(null as String?, opening, 1, stream)(this) }
        }

    /**
     * The cloud library's filter bar: a picker of its provider tabs, then one of its type tabs (the state's
     * cloudProviderTabs and cloudTypeTabs, with the chosen provider key and type), each the saved titles' collapsible
     * picker; [openPicker] names the open one and [onToggle] opens or closes one (FilterToggleHandler kinds 6 and 7).
     * A picked provider's key goes to [onProvider], a picked type to [onType]. LibraryContentLambda branch 0 is its
     * restart block.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun extensionIcon(
        providerTabs: List<*>, typeTabs: List<*>, selectedProviderKey: String?, selectedType: cloud.LibraryCloudType?, focusRequester: focus.FocusRequester,
        openPicker: String?, onToggle: Function2<*, *, *>, onProvider: Function1<*, *>, onType: Function1<*, *>, composer: app.state.Composer, changed: Int,
    ) = composer.restartGroup(LibraryContentLambda(providerTabs, typeTabs, selectedProviderKey, selectedType, focusRequester, openPicker, onToggle,
        onProvider, onType, changed)) {
        val all = androidx.compose.ui.res.stringResource(R.string.library_type_all)
        for ((branch, tabs) in listOf(6 to providerTabs as List<FilterOption>, 7 to typeTabs as List<FilterOption>)) {
            val selected = if (branch == 6) selectedProviderKey else selectedType?.name
            library.LibraryContent.picker(openPicker, onToggle, branch, if (branch == 6) "cloud_provider" else "cloud_type",
                if (branch == 6) R.string.library_filter_provider else R.string.library_filter_type, tabs.firstOrNull { it.key == selected }?.label ?: all) {
                androidx.compose.foundation.layout.Column {
                    with(DropdownItemsContent(tabs.map { LibraryOption("${it.label} (${it.count})", it.key) }, selected.orEmpty(),
                        androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() }, androidx.compose.runtime.remember { j0.c_2() },
                        androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }, { key ->
                            if (branch == 6) (onProvider as (Any?) -> Any?)(key) else (onType as (Any?) -> Any?)(cloud.LibraryCloudType.valueOf(key))
                        }, 0)) { Content() }
                }
            }
        }
    }
}

/** A button's content: its label (composed in a row scope, or plain when the click labels it). */
class ButtonLabel(private val text: Int) : Function3<Any?, Any?, Any?, Unit>, Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = invoke(composer, changed)

    override fun invoke(composer: Any?, changed: Any?) {
        Text(stringResource(text))
    }
}
