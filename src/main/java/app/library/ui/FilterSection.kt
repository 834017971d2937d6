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
 * The lists mode's header (app.home.UiLambda kind 1): a list service's lists as tabs (the first takes [focusRequester]; a
 * tab's click picks its list through onSelect) and the button that opens their management (onToggle). While no shown list
 * is the active one ([selection]), the saved one ([selectedKey]) is picked, else the first.
 */
object FilterSection {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun content(
        options: List<LibraryListTab>, selectedOptions: Set<String>, selectedKey: String?, selection: String?, focusRequester: c2.a0_2,
        query: String?, onQueryChange: Function2<Any?, Any?, Unit>, onToggle: Function1<Any?, Unit>, onSelect: Function1<Any?, Unit>,
        composer: h1.o_2?, changed: Int,
    ) {
        LaunchedEffect(options) {
            if (options.none { it.key == selection }) (options.firstOrNull { it.key == selectedKey } ?: options.firstOrNull())?.let { onSelect(it.key) }
        }
        LazyRow {
            items(options) { tab ->
                val modifier = if (tab == options.first()) Modifier.focusRequester(focusRequester) else Modifier
                // A tab's label is the first commit's UiContentRenderer kind 5 (the tab's title, one line).
                Button(onClick = { onSelect(tab.key) }, modifier = modifier) { app.ui.UiContentRenderer(tab, 5)(this, currentComposer, 0) }
            }
        }
        Card(onClick = { onToggle(null) }) { Text(stringResource(R.string.library_manage_lists)) }
    }
}

/**
 * The lists header's actions (UiLambda kind 1) over [state], the mode's detail that a pick clears: tag 0 opens the lists'
 * management (FunctionRefDispatcher case 3), tag 1 picks a list (FilterActionHandler branch 2).
 */
class FilterAction(private val viewModel: LibraryViewModel, private val state: h1.k1_2<*>, private val tag: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (tag == 0) app.home.FunctionRefDispatcher(viewModel, 3)() else FilterActionHandler(2, viewModel, state as MutableState<Any?>)(value)
    }
}

/** The header's query field's change (UiLambda kind 1): the text typed is kept in [state]. */
class QueryChangeAction(private val kind: Int, private val state: h1.k1_2<*>) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: Any?, unused: Any?) {
        (state as MutableState<Any?>).value = text
    }
}
