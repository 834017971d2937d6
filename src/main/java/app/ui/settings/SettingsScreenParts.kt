package app.ui.settings

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppIconOption
import ui.compose.ButtonState

/** Brings a focused child into view as [parent] does while the list holds focus ([focused]); otherwise the list stays. */
class FocusScrollSpec(private val parent: BringIntoViewSpec, scrollState: ScrollState, private val focused: MutableState<Boolean>) : BringIntoViewSpec {
    override fun a(offset: Float, size: Float, containerSize: Float): Float = if (focused.value) parent.a(offset, size, containerSize) else 0f
}

/**
 * The about list, scrolled by [scrollSpec]: the first commit's about rows (app.ui.LambdaDispatcher kind 5, which takes this
 * function's last five values in order: its first callback is the supporters row's, its second the licences row's).
 */
@Composable
fun AboutContent(scrollSpec: FocusScrollSpec, scrollState: ScrollState, parentSpec: BringIntoViewSpec, focusRequester: FocusRequester?,
                 focusModifier: Modifier, context: Context, onOpenLicenses: () -> Unit, onOpenSource: () -> Unit) {
    val focus = focusRequester ?: remember { FocusRequester() }
    CompositionLocalProvider(LocalBringIntoViewSpec provides scrollSpec) {
        Column(modifier = focusModifier.verticalScroll(scrollState)) {
            app.ui.LambdaDispatcher(focus, focusModifier, context, onOpenLicenses, onOpenSource).invoke(currentComposer, 0)
        }
    }
}

/** The client id's field, then cancel, clear and save. */
@Composable
fun AnimeSkipClientIdForm(showError: MutableState<Boolean>, focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?,
                          input: MutableState<String>, onClear: () -> Unit, onDismiss: () -> Unit, validationState: State<Boolean>,
                          viewModel: AnimeSkipViewModel, onSave: () -> Unit) {
    // The field is the first commit's card field (app.ui.UiContentLambda kind 9): a change hides the error, Done hides the keyboard.
    @Suppress("UNCHECKED_CAST")
    app.ui.UiContentLambda(focusRequester, keyboardController ?: y2.m1_2(), input.let { it as app.state.MutableState<Any?> },
        remember { mutableStateOf(false) } as app.state.MutableState<Any?>, showError.let { it as app.state.MutableState<Any?> })(e0.b0.a, currentComposer, 0)
    if (showError.value) Text(text = stringResource(R.string.animeskip_invalid_client_id))
    // The buttons are the first commit's UiLambda kind 10: cancel ([onClear] closes), clear ([onDismiss] empties the id), and
    // save, which says saving while the id is checked (the first commit's LambdaDispatcher4 kind 11: no second check meanwhile).
    app.home.UiLambda(10, onClear, onDismiss, app.ui.LambdaDispatcher4(11, viewModel, onSave, validationState, input), validationState)
        .invoke(null, currentComposer, 0)
}

/** Anime-Skip's rows (the first commit's ClosureDispatcher kind 15): whether it is on, and the client id, which opens its dialog. */
@Composable
fun AnimeSkipSettingsList(enabledState: State<Boolean>, viewModel: AnimeSkipViewModel, focusRequester: FocusRequester?, clientIdState: State<String>,
                          showDialog: MutableState<Boolean>) =
    g0.LazyList.compose(null, null, app.ui.ClosureDispatcher(showDialog, viewModel, enabledState, focusRequester, clientIdState, 15), currentComposer)

/**
 * Cancel and confirm under the app icon question, the first commit's row (app.player.ScreenContentLambda kind 1): confirm,
 * where focus starts, runs [onConfirm] and then [onDismiss]. Its label's flag is given by no first-commit line: true.
 */
@Composable
fun AppIconConfirmButtons(onDismiss: () -> Unit, onConfirm: () -> Unit, focusRequester: FocusRequester) =
    app.player.ScreenContentLambda(onDismiss, onConfirm, focusRequester, true).invoke(null, currentComposer as h1.o_2, 0)

/** An app icon's banner, icon and name, checked when it is the one in use: the first commit's ComposeLambdaWrapper kind 2. */
@Composable
fun AppIconItemContent(option: AppIconOption, selected: Boolean) {
    app.player.ComposeLambdaWrapper(option, selected, 2).invoke(e0.b0.a, currentComposer, 0)
}

/** Every app icon; picking one hands it on. Focus starts on the one in use. */
@Composable
fun AppIconGrid(state: ButtonState, onSelected: (AppIconOption) -> Unit, focusRequester: FocusRequester) {
    AppIconOption.entries.forEach { option ->
        val modifier = if (option == state.selectedIcon) Modifier.focusRequester(focusRequester) else Modifier
        AppIconItem(option, option == state.selectedIcon, true, { onSelected(option) }, modifier)
    }
}

/** The connected media servers, each opening its page, then the way to add one. */
@Composable
fun DiscoveryServersScreen(focusRequester: FocusRequester, onOpen: (String) -> Unit, viewModel: PlaybackLogSink = hiltViewModel()) {
    val connections = viewModel.manager.state.collectAsState().value
    val statuses = viewModel.manager.statuses.collectAsState().value
    // The kind of server chosen to add, which opens its sign-in form.
    val type = remember { mutableStateOf<Any?>(null) }
    // The first commit's list (app.ui.LazyScreenLambda kind 7): the connected servers' heading and, with none, the note
    // (SettingsComposableLambdas 18 and 19); each connection's row (app.ui.CollectionContentLambda kind 3: its name, its server
    // kind and user or its last failure, the server icon; the first takes the focus); the heading of those to add (20) and
    // each kind of server (app.ui.ActionBar kind 3: a click chooses it).
    // The page's title comes first.
    Text(text = stringResource(R.string.settings_media_servers))
    LazyColumn(content = app.ui.LazyScreenLambda(connections, viewModel, Modifier.focusRequester(focusRequester),
        { connection: app.mediaserver.ServerConnection -> onOpen(connection.id) },
        mutableStateOf(app.mediaserver.ConnectionsState(statuses)), type, 7) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
    MediaServersSection(type, viewModel)
}

/**
 * A media server's page: its address and user, then the first commit's sections (app.home.ScreenLambda kind 4): its switches
 * (on, catalog metadata, watch-state import), each library (not while the server is off), the libraries' refresh, the
 * sign-in and the remove, which asks for a confirmation here.
 */
@Composable
fun DiscoveryServerDetailScreen(id: String, focusRequester: FocusRequester, onOpen: (String) -> Unit, onBack: () -> Unit,
                                viewModel: PlaybackLogSink = hiltViewModel()) {
    val connection = viewModel.manager.state.collectAsState().value.firstOrNull { it.id == id } ?: return
    val client = viewModel.manager.findAddon(connection)
    val editState = remember { mutableStateOf<Any?>(null) }
    val removeState = remember { mutableStateOf<Any?>(false) }
    @Suppress("UNCHECKED_CAST")
    val pending = viewModel.pendingConnectionId.collectAsState() as State<Any?>
    SettingsRow(connection.name, connection.address, onClick = onBack)
    Text(text = connection.userName)
    LazyColumn(content = { app.home.ScreenLambda(client, connection, viewModel, focusRequester, client?.displayName ?: "",
        androidx.compose.ui.platform.LocalContext.current, pending, editState, removeState)(this) })
    if (removeState.value == true) SettingsRow(stringResource(R.string.servers_remove), connection.name) {
        ActionLambda(viewModel, connection, removeState, 1)()
        onBack()
    }
    MediaServersSection(editState, viewModel)
}

/** A setting with a few choices: its title, description and current value; each click moves to the next choice. */
@Composable
fun SettingsOptionRow(title: String, options: List<Int>, value: Int, label: String, onSelect: (Int) -> Unit, description: String, enabled: Boolean = true) {
    Surface(onClick = { onSelect(options[(options.indexOf(value) + 1) % options.size]) }, enabled = enabled) {
        Column {
            Text(text = title)
            Text(text = description)
        }
        Text(text = label)
    }
}
