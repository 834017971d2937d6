package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import app.addons.ui.CatalogOrderItem
import app.addons.ui.CatalogOrderUiState
import app.ui.settings.DefaultSettingsState
import app.ui.settings.MetaSettingsState
import app.ui.settings.StreamHolder
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.launch

/** What a list item shows of its item: a video's or title's name, a catalog's, else the item as text. */
internal fun itemLabel(item: Any?): String = when (item) {
    is Video -> item.title ?: item.id
    is MetaPreview -> item.name
    is CatalogOrderItem -> "${item.catalogName} (${item.addonName})"
    is Enum<*> -> item.name
    else -> item.toString()
}

/**
 * A lazy list's item at an index (app.ui.ScreenLambda), by kind: 0 a video that plays when clicked; 1 a row whose
 * click hands it to onItemFocused; 3 an extra settings item; 6 a browse item that becomes the selection; the
 * four-argument form an item whose click asks for its confirmation, with the error message under the first.
 */
class ItemContentLambda(
    private val items: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit>, Function3<Any?, Any?, Any?, Unit> {
    constructor(items: List<*>, focusRequester: c2.a0_2?, errorMessage: h1.k1_2<Any?>?, confirmAction: h1.k1_2<Any?>?) :
        this(items, focusRequester, errorMessage, confirmAction, -1)

    /** A button's content: the item's label (a video row's, app.ui.CollectionContentLambda kind 0: the first commit's UiContentRenderer kind 0). */
    constructor(item: Any?, kind: Int) : this(listOf(item), null, null, null, kind)

    /** The three-value form: a media server page's switch (12: connection, view model, focus) and sign-in (13: server, connection, form). */
    constructor(item: Any?, first: Any?, second: Any?, kind: Int) : this(listOf(item), first, second, null, kind)

    /** A media server page's item (app.home.ScreenLambda kind 4): 12 the connection's switch, the first to take the focus; 13 its sign-in, which opens the edit form. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = when (kind) {
        12 -> {
            val connection = items.first() as app.mediaserver.ServerConnection
            app.ui.settings.SettingsComponents.ToggleRow(stringResource(R.string.servers_enabled), null, connection.enabled,
                { app.ui.settings.ConnectionToggleAction(first as app.ui.settings.PlaybackLogSink, connection, 0)() },
                Modifier.focusRequester(second as c2.a0_2))
        }
        13 -> Button(onClick = { CallbackInvoker(first, second, 16)() }, modifier = Modifier) { Text(stringResource(R.string.servers_sign_in)) }
        0 -> UiContentRenderer(items.first(), 0).invoke(scope, composer, changed)
        else -> Text(itemLabel(items.first()))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val item = items[index]
        when (kind) {
            0 -> Button(onClick = { (third as ((Any?) -> Any?)?)?.invoke(item) }, modifier = Modifier) { Text(itemLabel(item)) }
            1 -> Button(onClick = { (second as ((Any?) -> Any?)?)?.invoke(item) }, modifier = Modifier) { Text(itemLabel(item)) }
            6 -> Button(onClick = { (third as h1.k1_2<Any?>?)?.value = item }, modifier = Modifier) { Text(itemLabel(item)) }
            -1 -> {
                Button(onClick = { (third as h1.k1_2<Any?>?)?.value = item }, modifier = Modifier) { Text(itemLabel(item)) }
                val message = (second as h1.k1_2<Any?>?)?.value as String?
                if (index == 0 && message != null) Text(message)
            }
            else -> Text(itemLabel(item))
        }
    }
}

/**
 * A lazy list's row at an index (app.ui.ScreenLambda), by kind: 0 a catalog row; 4 a catalog of the catalog order,
 * moved up or down by its buttons; 6 an option, which becomes the selection and is handed to onSelect.
 */
class RowContentLambda(
    private val items: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val item = items[index]
        when (kind) {
            4 -> {
                // The catalog's row is the first commit's UiLambda kind 22: its moves (up through ToggleItemAction, which
                // moves an addon's whole group when the order follows the addons'; down the same way, then SuspendTask 14
                // keeps the next row in view) and the switch that turns it off on home or on again.
                val viewModel = first as app.addons.ui.CatalogOrderViewModel
                item as CatalogOrderItem
                val moveUp = app.addons.ui.ToggleItemAction(viewModel, item, second as kotlinx.coroutines.CoroutineScope, third as g0.e0_2, index)
                val moveDown = {
                    if (viewModel.state.value.followAddonsOrder) viewModel.moveCollection(1, item.key) else viewModel.moveItem(1, item.key)
                    (second as kotlinx.coroutines.CoroutineScope).launch(block = SuspendTask(14, index, third, fourth) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    Unit
                }
                app.home.UiLambda(22, item, moveUp, moveDown, CallbackInvoker(viewModel, item, 24)).invoke(scope, composer, 0)
            }
            6 -> Button(onClick = {
                (fourth as h1.k1_2<Any?>?)?.value = item
                (third as ((Any?) -> Any?)?)?.invoke(item)
            }, modifier = Modifier) { Text(itemLabel(item)) }
            else -> Text(itemLabel(item))
        }
    }
}

/**
 * A settings list's section item (app.ui.ScreenLambda), by kind: 3 the account's section; 11 PrivaVia's switch;
 * 19 TMDB's switch; 24 the account's sign-in button.
 */
class SectionContentLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        when (kind) {
            11 -> {
                val settings = (second as h1.e3_2<Any?>).value as app.ui.settings.SimklLoader
                app.ui.settings.SettingsComponents.SettingsToggleRow(stringResource(R.string.privavia_name), null, settings.enabled,
                    { (first as StreamHolder).onEvent(app.ui.settings.ToggleEnabled2(!settings.enabled)) })
            }
            19 -> {
                val toggle = app.ui.settings.ToggleSettingAction(first as DefaultSettingsState, second as app.state.State<*>, 10)
                val enabled = ((second as h1.e3_2<Any?>).value as MetaSettingsState).enabled
                app.ui.settings.SettingsComponents.SettingsToggleRow("TMDB", null, enabled, { toggle.invoke() }, modifier = (third as c2.a0_2?)?.let { Modifier.focusRequester(it) } ?: Modifier)
            }
            // The sign-in button (the first commit's AccountScreen's): onAction opens the TV code's sign-in. The requester is
            // attached only when provided.
            24 -> Button(onClick = second as () -> Unit, modifier = (third as c2.a0_2?)?.let { Modifier.focusRequester(it) } ?: Modifier) {
                Text("Sign In")
            }
            else -> Text(stringResource(R.string.settings_account))
        }
    }
}

/** The catalog order's header (kind 17): its title. */
class HeaderContentLambda(private val viewModel: Any?, private val state: h1.e3_2<Any?>, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        Text(stringResource(R.string.catalog_order_title))
    }
}

/** A settings item (kind 5): the account's. */
class SettingsItemLambda(private val viewModel: Any?, private val kind: Int) : Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        Text(stringResource(R.string.settings_account))
    }
}

/** Kind 6: a file's open result, kept in the state and handed to the caller. */
class ResultCallbackLambda(private val onResult: Function1<*, *>?, private val state: h1.k1_2<Any?>?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        state?.value = result
        (onResult as ((Any?) -> Any?)?)?.invoke(result)
        return Unit
    }
}

/** Kind 7: takes the layout listener off each view it was added to. */
class RemoveListenersLambda(private val views: Set<android.view.View>, private val listener: android.view.View.OnLayoutChangeListener, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        for (view in views) view.removeOnLayoutChangeListener(listener)
    }
}

/** The PrivaVia rating order's key at an index ("privavia_rating_" and the rating source there): GraphicsLayerLambda2 kind 11. */
typealias IndexKeyLambda = GraphicsLayerLambda2
