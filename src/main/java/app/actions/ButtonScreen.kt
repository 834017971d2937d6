package app.actions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import app.ui.ContentLambda
import app.ui.settings.restartGroup
import dialogs.DismissibleDialog
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.update

/** The plugins screen: add a repository by URL, then each repository's card with its scrapers. */
object ButtonScreen {

    @JvmStatic
    fun buttonScreen(viewModel: PluginsViewModel?, onBack: () -> Unit, composer: Composer, changed: Int) {
        val model = viewModel ?: hiltViewModel<PluginsViewModel>()
        BackHandler(onBack = onBack)
        val state = model.uiState.collectAsState().value
        val url = remember { mutableStateOf("") }
        Text(stringResource(R.string.plugin_title))
        // Plugins as a whole: switching them on asks first (the first commit's app.party.DialogContentLambda kind 2, the
        // risky plugin dialog naming the repositories); off needs no confirmation.
        val riskyEnable = remember { mutableStateOf(false) }
        app.ui.settings.SettingsComponents.ToggleRow(stringResource(R.string.plugin_title), null, state.pluginsEnabled, { on ->
            if (on) riskyEnable.value = true else model.pluginManager.setPluginsEnabled(false)
        })
        // The add-repository card: the first commit's RepoDialogContent mode 0 (the URL card, editing once clicked, and add:
        // app.ui.ActionRunner kind 21, a URL typed is added and the field cleared).
        RepoDialogContent(0, remember { mutableStateOf(false) }, app.ui.ActionRunner(model, url, 21) as () -> Unit, state.isBusy, url.value,
            LocalSoftwareKeyboardController.current, LocalFocusManager.current, remember { FocusRequester() }, { value: String -> url.value = value })
        state.message?.let { Text(it) }
        // The message clears once it has been shown for a while (the first commit's DelayedStatusCoroutine kind 0).
        LaunchedEffect(state.message) {
            DelayedStatusCoroutine(0, AuthRepository().apply { shortStatus = state.message }) { model._uiState.update { it.copy(message = null) } }.run()
        }
        // Managing the repositories from a phone: the server's address, then the change it sends to review.
        DisposableEffect(model) { RepoChangeHandler(model, 0)(this) as DisposableEffectResult }
        Button(onClick = { RepoChangeHandler(model, 1)(state.qrUrl == null) }) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
        state.qrUrl?.let { Text(it) }
        // The review is the first commit's app.ui.UiContentLambda kind 3: what is added and removed, the total, then cancel and
        // confirm (a spinner while it is saved).
        val reviewScroll = androidx.compose.foundation.rememberScrollState()
        val confirmFocus = remember { focus.FocusRequester() }
        state.pendingChoice?.let { choice ->
            app.ui.UiContentLambda(choice, reviewScroll, { RepoChangeHandler(model, 2)(false) }, confirmFocus, { RepoChangeHandler(model, 2)(true) }, 3)(
                e0.v_2.a, androidx.compose.runtime.currentComposer, 0)
        }
        val context = LocalContext.current
        // A repository's Remove asks first: ui2.ScreenAction kind 1, the first commit's remove-repository confirmation.
        val removing = remember { mutableStateOf<PluginRepository?>(null) }
        LazyColumn {
            for (repository in state.repositories) {
                val scrapers = state.scrapers.filter { it.repositoryId == repository.id }
                // Keyed by the repository's and the scrapers' ids (the first commit's app.player.ActionLambdas kinds 21, 22).
                item(app.player.ActionLambdas(21)(repository)) {
                    PluginRepositoryCard(
                        repository, scrapers, { model.refreshRepository(repository) }, { removing.value = repository },
                        { value -> model.setScraperEnabled(repository, value) }, state.isBusy, model.pluginsEnabled(),
                    )
                }
                // Each scraper's row: the first commit's item content (its kind 3).
                addItems(scrapers.size, app.player.ItemKeyFunction(app.player.ActionLambdas(22), scrapers, 4), ContentLambda(scrapers, model, context, state.scraperTest, 3))
            }
        }
        // The dialogs come last, so that their buttons are the last of their labels on the screen.
        val riskyFocus = remember { focus.FocusRequester() }
        if (riskyEnable.value) {
            app.party.DialogContentLambda(riskyFocus, state.repositories.joinToString { it.name }, {
                riskyEnable.value = false
                model.pluginManager.setPluginsEnabled(true)
            }, { riskyEnable.value = false }).invoke(e0.v_2.a, androidx.compose.runtime.currentComposer, 0)
        }
        removing.value?.let { repository ->
            ui2.ScreenAction(repository.name, { removing.value = null }, {
                removing.value = null
                model.removeRepository(repository)
            }, 0, 1).invoke(androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** A repository's name, its enabled-scraper count with the switch for all of them, and refresh and remove. */
    @Composable
    fun PluginRepositoryCard(
        repository: PluginRepository,
        scrapers: List<ScraperInfo>,
        onRefresh: () -> Unit,
        onRemove: () -> Unit,
        onToggleAll: (Boolean) -> Unit,
        busy: Boolean,
        pluginsEnabled: Boolean,
    ) {
        Text(repository.name)
        repository.description?.let { Text(it) }
        val enabledCount = scrapers.count { it.enabled }
        RepoCountLabel(enabledCount, ArrayList(scrapers), pluginsEnabled && enabledCount > 0)
        Button(onClick = { onToggleAll(enabledCount == 0) }, enabled = !busy) { Text(if (enabledCount == 0) "Enable all" else "Disable all") }
        Button(onClick = onRefresh, enabled = !busy) { Text(stringResource(R.string.addon_refresh_action)) }
        Button(onClick = onRemove, enabled = !busy) { Text(stringResource(R.string.addon_remove)) }
    }

    /** A scraper's row: its name, its switch and its test (not while [testing]), sent to [repository]. */
    @JvmStatic
    fun ButtonRow(scraper: ScraperInfo, repository: Repository, testing: Boolean, composer: Composer?, changed: Int) {
        Text(scraper.name)
        Switch(checked = scraper.enabled, onCheckedChange = { repository.onEvent(ToggleScraper(scraper.id, it)) })
        Button(onClick = { repository.onEvent(TestScraper(scraper.id)) }, enabled = !testing) { Text("Test ${scraper.name}") }
    }

    /**
     * A scraper's row (app.ui.ContentLambda kind 3; app.ui.ScraperListAction kind 1 recomposes it): its name and
     * switch ([onToggle] gets the new state), its test ([onTest], not while [testing]) with the test's line and the
     * titles of the streams it found, and its repository's page ([onOpen]); [pluginsEnabled] is carried.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun scraperList(scraper: ScraperInfo, onToggle: Function1<*, *>, onTest: Function0<*>, onOpen: Function0<*>, testing: Boolean, results: List<*>?,
                    diagnostics: com.sysalin.tv.core.plugin.TestDiagnostics?, pluginsEnabled: Boolean, composer: Composer?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.ui.ScraperListAction(scraper, onToggle, onTest, onOpen, testing, results, diagnostics, pluginsEnabled, changed)) {
        Text(scraper.name)
        // The switch hands onToggle the scraper's other state through the first commit's app.ui.ActionRunner kind 22; its
        // semantics (app.alignment.CallbackDispatcher kind 3) say it is a switch, on or off as the scraper is.
        Switch(checked = scraper.enabled, onCheckedChange = { app.ui.ActionRunner(onToggle, scraper, 22).invoke() },
            modifier = semantics.SemanticsModifiers.semantics(androidx.compose.ui.Modifier, true, app.alignment.CallbackDispatcher(scraper, 3)))
        Button(onClick = { onTest() }, enabled = !testing) { Text("Test ${scraper.name}") }
        diagnostics?.let { Text(it.message) }
        results?.forEach { app.scrapers.showLocalScraperResult(it as com.sysalin.tv.domain.model.LocalScraperResult, null, 0) }
        Button(onClick = { onOpen() }) { Text("Open ${scraper.name}") }
    }

    /** A label and its value on the plugins screen (ComposeAction calls it with its composer). */
    @JvmStatic
    fun ButtonItem(label: String, value: String, composer: Composer?, changed: Int) {
        Text(label)
        Text(value)
    }

    /** A button's label (LabeledComponentContent calls it with its modifier and composer). */
    @JvmStatic
    fun ButtonText(text: String, modifier: x1.q_2?, composer: Composer?, changed: Int) {
        Text(text, modifier = modifier ?: androidx.compose.ui.Modifier)
    }

    /** The remove-repository confirmation: [name]'s repository, cancel ([onDismiss]) or remove ([onConfirm]). */
    @JvmStatic
    fun ButtonDialog(changed: Int, composer: Composer, name: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        DismissibleDialog(onDismissRequest = onDismiss, title = stringResource(R.string.nuviotr_remove_dialog_title),
            message = stringResource(R.string.nuviotr_remove_dialog_message, name)) {
            Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
            Button(onClick = onConfirm) { Text(stringResource(R.string.addon_remove)) }
        }
    }

    /** A button with its image (app.home.ScreenActionDispatcher kind 3, its restart block): [text] on it; a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ImageButton(image: android.graphics.Bitmap, text: String, onClick: Function0<*>, enabled: Boolean, composer: Composer?, changed: Int) =
        Button(onClick = { onClick() }, enabled = enabled) { Text(text = text) }

    /** A text field and its button (app.home.ScreenActionDispatcher kind 4, its restart block): edits go to [onValueChange]; OK runs [onSubmit]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun TextInputButton(value: String, onValueChange: Function1<Any?, Any?>, onSubmit: Function0<*>, enabled: Boolean, composer: Composer?, changed: Int) {
        androidx.compose.material3.OutlinedTextField(value, { onValueChange(it) }, enabled = enabled)
        Button(onClick = { onSubmit() }, enabled = enabled) { Text(text = stringResource(R.string.ok)) }
    }
}
