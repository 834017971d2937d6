package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

// The small actions and slot contents that app.home.UiLambda's kinds build, each by the kind number it is handed.

/** Kind 3: the party invite dialog's row: its close button, which takes [first] (a focus requester) and runs [second]. Kind 22: a tab's label ([first], a tabs.TabItem). */
class CapturedContent(private val first: Any?, private val second: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        if (kind == 22) return Text((first as tabs.TabItem).key.toString())
        return x1.Slots.clickable(composer as androidx.compose.runtime.Composer?, Modifier.focusRequester(first as c2.a0_2), second, true) {
            Text(stringResource(R.string.action_close))
        }
    }
}

/**
 * A catalog dialog's confirm (UiLambda kind 2): the first commit's LambdaDispatcher4 branch 8, whose constructor takes the same
 * four values: the catalog is installed with the plugins it depends on and the dialog closes.
 */
typealias CatalogConfirmAction = LambdaDispatcher4

/** Kind 21: the catalog order row's home switch: no eye is drawn here, so it shows the catalog it turns off or on, and its addon. */
class CatalogOrderContent(private val item: app.addons.ui.CatalogOrderItem, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Text(item.catalogName)
        return Text(item.addonName)
    }
}

/** Kind 5: a dropdown option's focus moves the focused id (the first commit's DispatchLambda kind 5). */
typealias FocusChangeAction = DispatchLambda

/** Kind 23: an icon card's texts: its title and subtitle. */
class IconTextContent(private val icon: k2.e_2, private val title: String?, private val subtitle: String?, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        if (title != null) Text(title)
        if (subtitle != null) Text(subtitle)
        return Unit
    }
}

/** Kind 25: the profile delete dialog's confirm (the profile is deleted and the dialog closes), the first commit's CatalogActionLambda. */
typealias ProfileAction = CatalogActionLambda

/**
 * Kinds 14 and 19: a settings row of options: the entries of [selectionState] as cards (the first takes [focusRequester]); a
 * card's click hands its entry to the view model as its event and folds the row ([expandedState]).
 */
class RowItemsContent(
    private val viewModel: app.ui.settings.LayoutSettingsViewModel, private val selectionState: h1.e3_2<*>, private val focusRequester: c2.a0_2,
    private val expandedState: h1.k1_2<*>, private val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val entries = (selectionState.value as? List<Any?>).orEmpty()
        entries.forEachIndexed { index, entry ->
            scope.item {
                Card(onClick = { viewModel.onEvent(entry); (expandedState as MutableState<Any?>).value = false },
                    modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) { Text(entry.toString()) }
            }
        }
    }
}

/** Kind 6: a dropdown option's click hands its source to onSelect (the first commit's ActionRunner kind 6). */
typealias SelectAction = ActionRunner

/** A sponsor's link (UiLambda kind 16): the support page opens (app.search.ActionFactory kind 2). */
class SponsorAction(private val sponsor: app.data.CatalogEntry, private val context: Context) : () -> Unit {
    override fun invoke() {
        app.search.ActionFactory(context, 2)()
    }
}

/** The first commit's name for StateResetLambda (mode 13: the copy-settings dialog's "start fresh": no profile is the source, and the option list closes). */
typealias StatePairAction = StateResetLambda
