package app.library.ui

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * The cloud library's filter bar (app.home.UiLambda kind 1: the provider tabs, the type tabs, the chosen provider and type, focus,
 * the open picker's name, its toggle and the two picks) is the first commit's AppComposables.extensionIcon, which its restart
 * block LibraryContentLambda 0 calls with the same values.
 */
object FilterSection {
    @JvmStatic
    fun content(
        options: List<*>, selectedOptions: List<*>, selectedKey: String?, selection: cloud.LibraryCloudType?, focusRequester: c2.a0_2,
        query: String?, onQueryChange: Function2<Any?, Any?, Unit>, onToggle: Function1<Any?, Unit>, onSelect: Function1<Any?, Unit>,
        composer: h1.o_2?, changed: Int,
    ) = AppComposables.extensionIcon(options, selectedOptions, selectedKey, selection, focusRequester, query, onQueryChange,
        onToggle, onSelect, composer as app.state.Composer, changed)
}

/** The cloud bar's picks (UiLambda kind 1, 0 a provider, 1 a type) are the first commit's FilterActionHandler 0/1, built kind last. */
typealias FilterAction = FilterActionHandler

/** The cloud bar's picker toggle (UiLambda kind 1, 0) is the first commit's FieldUpdateLambda 0: the open picker's name, or null. */
typealias QueryChangeAction = FieldUpdateLambda

/**
 * The lists mode's header: a list service's lists as tabs (the first takes [focusRequester]; a tab's click picks its list through
 * FilterActionHandler branch 2 over [state], the mode's detail that a pick clears) and the button that opens their management
 * (FunctionRefDispatcher case 3). While no shown list is the active one ([selection]), the saved one ([selectedKey]) is picked, else
 * the first.
 */
object ListTabsHeader {
    @Suppress("UNCHECKED_CAST")
    fun content(options: List<LibraryListTab>, selectedKey: String?, selection: String?, focusRequester: c2.a0_2, viewModel: LibraryViewModel, state: h1.k1_2<*>) {
        val onSelect = FilterActionHandler(2, viewModel, state as MutableState<Any?>)
        LaunchedEffect(options) {
            if (options.none { it.key == selection }) (options.firstOrNull { it.key == selectedKey } ?: options.firstOrNull())?.let { onSelect(it.key) }
        }
        LazyRow {
            // Each tab is keyed by its list's key (the first commit's ProjectionLambda 13).
            items(options, key = ProjectionLambda(13) as (LibraryListTab) -> Any) { tab ->
                val modifier = if (tab == options.first()) Modifier.focusRequester(focusRequester) else Modifier
                // A tab's label is the first commit's UiContentRenderer kind 5 (the tab's title, one line).
                Button(onClick = { onSelect(tab.key) }, modifier = modifier) { app.ui.UiContentRenderer(tab, 5)(this, currentComposer, 0) }
            }
        }
        Card(onClick = { app.home.FunctionRefDispatcher(viewModel, 3)() }) { Text(stringResource(R.string.library_manage_lists)) }
    }
}
