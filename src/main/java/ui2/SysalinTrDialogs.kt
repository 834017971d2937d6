/*
 * Builds the Compose screens and dialogs for browsing an index of catalogs, collections and
 * plugins and for installing or removing them. CatalogScreen collects the view model's state,
 * filters the three lists by the trimmed search query, hands them to WorkspaceContent, and owns
 * the catalog install confirmation that lists known plugin dependencies. Each item row composes a
 * SettingsItemCard, directly or through ContentHeader, with an ActionButtonsRow, and keeps its own
 * remembered flags that open RepositoryContents or a confirmation dialog beside the card.
 * SysalinTrCollectionRow and SysalinTrPluginRow start loading an item's contents when it first
 * shows and map view-model state and calls onto those rows. StatusMessage fades the current
 * notification or error in at the bottom, and CatalogScreen clears the notification after three
 * seconds. The JvmName annotation puts these top-level functions in a JVM class named
 * RepositoryDialogsKt instead of one named after the file.
 */
@file:JvmName("RepositoryDialogsKt")

package ui2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import buttons.ActionButton
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin
import dialogs.DismissibleDialog
import graphics.CatalogIcon
import graphics.PackageIcon
import icons.InstalledIcon
import kotlinx.coroutines.delay
import settings.SettingsItemCard
import settings.SettingsPanel
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalNuvioColors
import app.ui.settings.restartGroup
import vectors.InstallIcon

@Composable
fun RepositoryContents(
    repositories: List<String>,
    isLoading: Boolean,
    onDismiss: () -> Unit,
) {
    // distinct keeps the first occurrence of each entry in its original order, so ["a","b","a"]
    // becomes ["a","b"]; the same list feeds both the effect key and the body.
    val distinctRepositories = repositories.distinct()
    val focusRequester = remember { FocusRequester() }

    // Keyed on both values, so the effect runs again when loading finishes or the list changes,
    // and focus is requested only once there is an entry to take it.
    LaunchedEffect(isLoading, distinctRepositories) {
        if (!isLoading && distinctRepositories.isNotEmpty()) {
            focusRequester.requestFocus()
        }
    }

    DismissibleDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.nuviotr_repository_contents),
    ) {
        // The body is the first commit's ComposeContentHost kind 2: the loading line, or the list with its first entry focused.
        app.library.ui.ComposeContentHost(2, distinctRepositories, focusRequester, isLoading)(Unit)
    }
}

@Composable
fun InstallOrOriginDialog(
    pluginName: String,
    installedOrigin: String? = null,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ConsentDialogLambda(pluginName, installedOrigin, onDismiss, onConfirm, 0, 0)) {
    // A null, empty or whitespace-only origin counts as no origin, so the title and the message
    // both fall back to the plain install wording together.
    val hasTrustedOrigin = !installedOrigin.isNullOrBlank()
    val message = if (!installedOrigin.isNullOrBlank()) {
        // The origin wording is formatted with the origin first and the plugin name second.
        stringResource(R.string.nuviotr_origin_dialog_message, installedOrigin, pluginName)
    } else {
        stringResource(R.string.nuviotr_install_dialog_message, pluginName)
    }

    DismissibleDialog(
        onDismissRequest = onDismiss,
        title = stringResource(
            if (hasTrustedOrigin) R.string.nuviotr_origin_dialog_title else R.string.nuviotr_install_dialog_title
        ),
        message = message,
    ) {
        // Cancel comes before OK, and the two buttons only forward to the caller's callbacks;
        // closing the dialog is left to them.
        Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)) {
            ActionButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
            ActionButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
        }
    }
}

@Composable
fun StatusMessage(
    message: String?,
    errorMessage: String?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(LayoutTokenDefaults.tokens.verticalPadding),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Visible while either text is non-null; an error and a message together still show a
        // single Text.
        AnimatedVisibility(
            visible = message != null || errorMessage != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The error wins over the message; orEmpty covers the fade-out, when
            // AnimatedVisibility still draws its content after both values have turned null, so an
            // empty string is shown instead of failing on null.
            Text(text = errorMessage ?: message.orEmpty())
        }
    }
}

// Info button that takes the given focus, followed by a labelled action button.
@Composable
fun ActionButtonsRow(
    label: String,
    focusRequester: FocusRequester,
    onInfoClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(top = LayoutTokenDefaults.tokens.itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
    ) {
        // Only the info button carries the requester, so a requestFocus on it lands on the info
        // icon and not on the action.
        ActionButton(onClick = onInfoClick, modifier = Modifier.focusRequester(focusRequester)) {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
        }
        ActionButton(onClick = onActionClick) {
            Text(text = label)
        }
    }
}

@Composable
fun PluginItemContent(
    plugin: SysalinTrPlugin,
    isInstalled: Boolean,
    isLoading: Boolean,
    repositoryContents: List<String>,
    isLoadingContents: Boolean,
    onInstall: (SysalinTrPlugin, String?) -> Unit,
    onItemFocused: (SysalinTrPlugin, Boolean) -> Unit,
    onUninstall: (SysalinTrPlugin) -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ItemSaveAction(plugin, isInstalled, isLoading, repositoryContents, isLoadingContents, onInstall, onItemFocused, onUninstall, 0, 1)) {
    // Plain remember keeps these flags across recompositions but not across activity recreation,
    // so an open dialog closes when the screen is recreated.
    var showInstallDialog by remember { mutableStateOf(false) }
    var showUninstallDialog by remember { mutableStateOf(false) }
    var showRepositoriesDialog by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Labels keep the fixed order catalog, stream, search, comments; a plugin that supports only
    // catalog and search gets two labels in that order.
    val supportedFeatures = listOfNotNull(
        if (plugin.supports.catalog) stringResource(R.string.nuviotr_support_catalog) else null,
        if (plugin.supports.stream) stringResource(R.string.nuviotr_support_stream) else null,
        if (plugin.supports.search) stringResource(R.string.nuviotr_support_search) else null,
        if (plugin.supports.comments) stringResource(R.string.nuviotr_support_comments) else null,
    )

    // The subtitle joins the authors with ", " and then the description, drops blank parts and
    // puts a newline between the rest: authors ["A","B"] with an empty description gives "A, B",
    // and no authors with "D" gives "D".
    SettingsItemCard(
        plugin.name,
        listOf(plugin.authors.joinToString(), plugin.description)
            .filter { it.isNotBlank() }
            .joinToString("\n"),
        null,
        {},
        enabled = !isLoading,
        statusIcon = if (isInstalled) InstalledIcon else InstallIcon,
        features = supportedFeatures,
        origins = plugin.origin?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList(),
        leadingIcon = PackageIcon,
        iconUrl = plugin.iconUrl,
    ) {
        // hasFocus is true while the box or any child has focus, so moving between the two buttons
        // keeps reporting true, and false is sent only when focus leaves the row.
        Box(modifier = Modifier.onFocusChanged { onItemFocused(plugin, it.hasFocus) }) {
            ActionButtonsRow(
                label = stringResource(
                    if (isInstalled) R.string.nuviotr_remove_dialog_title else R.string.nuviotr_install_dialog_title
                ),
                focusRequester = focusRequester,
                onInfoClick = { showRepositoriesDialog = true },
                onActionClick = {
                    if (isInstalled) showUninstallDialog = true else showInstallDialog = true
                },
            )
        }
    }

    // The dialogs are composed beside the card, not inside it, and each dismiss clears its own
    // flag so the dialog leaves the composition.
    if (showRepositoriesDialog) {
        RepositoryContents(
            repositories = repositoryContents,
            isLoading = isLoadingContents,
            onDismiss = { showRepositoriesDialog = false },
        )
    }

    if (showInstallDialog) {
        InstallOrOriginDialog(
            pluginName = plugin.name,
            installedOrigin = plugin.origin,
            onDismiss = { showInstallDialog = false },
            onConfirm = {
                showInstallDialog = false
                onInstall(plugin, plugin.origin)
            },
        )
    }

    if (showUninstallDialog) {
        RemoveDialog(
            title = plugin.name,
            onDismiss = { showUninstallDialog = false },
            onConfirm = {
                showUninstallDialog = false
                onUninstall(plugin)
            },
        )
    }
}

@Composable
fun CatalogItemContent(
    catalog: SysalinTrCatalog,
    manifestNames: Map<String, String>,
    sources: Set<String>,
    isLoading: Boolean,
    repositoryContents: List<String>,
    isLoadingContents: Boolean,
    onInstall: (SysalinTrCatalog) -> Unit,
    onItemFocused: (SysalinTrCatalog, Boolean) -> Unit,
    onUninstall: (SysalinTrCatalog) -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(CatalogAction(catalog, manifestNames, sources, isLoading, repositoryContents, isLoadingContents, onInstall, onItemFocused, onUninstall, 0)) {
    // A catalog counts as installed when its manifest URL without the "/manifest.json" suffix and
    // trailing slashes is in sources: "a/b/manifest.json" is checked as "a/b", and
    // "a/b//manifest.json" is also checked as "a/b".
    val isInstalled = sources.contains(catalog.manifestUrl.removeSuffix("/manifest.json").trimEnd('/'))
    var showUninstallDialog by remember { mutableStateOf(false) }
    var showRepositoriesDialog by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    SettingsItemCard(
        catalog.name,
        listOf(
            catalog.authors.joinToString(),
            catalog.description,
        ).filter { it.isNotBlank() }.joinToString("\n"),
        null,
        {},
        enabled = !isLoading,
        statusIcon = if (isInstalled) InstalledIcon else InstallIcon,
        tags = catalog.dependencies.map { id ->
            manifestNames[id] ?: id
        },
        leadingIcon = CatalogIcon,
        iconUrl = catalog.iconUrl,
    ) {
        Box(modifier = Modifier.onFocusChanged { onItemFocused(catalog, it.hasFocus) }) {
            ActionButtonsRow(
                label = stringResource(
                    if (isInstalled) R.string.nuviotr_remove_dialog_title else R.string.nuviotr_install_dialog_title
                ),
                focusRequester = focusRequester,
                onInfoClick = { showRepositoriesDialog = true },
                onActionClick = {
                    if (isInstalled) showUninstallDialog = true else onInstall(catalog)
                },
            )
        }
    }

    // Same contents dialog as the plugin row, fed from this row's parameters.
    if (showRepositoriesDialog) {
        RepositoryContents(
            repositories = repositoryContents,
            isLoading = isLoadingContents,
            onDismiss = { showRepositoriesDialog = false },
        )
    }

    if (showUninstallDialog) {
        DismissibleDialog(
            onDismissRequest = { showUninstallDialog = false },
            title = stringResource(R.string.nuviotr_remove_dialog_title),
            message = stringResource(R.string.nuviotr_remove_dialog_message, catalog.name),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)) {
                ActionButton(onClick = { showUninstallDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
                ActionButton(
                    onClick = {
                        showUninstallDialog = false
                        onUninstall(catalog)
                    },
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

@Composable
fun RemoveDialog(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    DismissibleDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.nuviotr_remove_dialog_title),
        message = stringResource(R.string.nuviotr_remove_dialog_message, title),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)) {
            ActionButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
            ActionButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
        }
    }
}

@Composable
fun ContentHeader(
    title: String,
    authors: List<String>,
    description: String,
    iconUrl: String?,
    isInstalled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    actions: @Composable () -> Unit,
) {
    // Shadows the description parameter with the merged authors and description text, built the
    // same way as the plugin card subtitle.
    val description = listOf(authors.joinToString(), description)
        .filter { it.isNotBlank() }
        .joinToString("\n")
    SettingsItemCard(
        title,
        description,
        null,
        onClick,
        enabled = !isLoading,
        statusIcon = if (isInstalled) InstalledIcon else InstallIcon,
        leadingIcon = PackageIcon,
        iconUrl = iconUrl,
        actions = actions,
    )
}

/** A header of the browser: [title] over [subtitle] (ComposeAction calls it with its composer). */
fun ContentHeader(title: String, subtitle: String, composer: androidx.compose.runtime.Composer?, changed: Int) {
    Column {
        Text(text = title)
        Text(text = subtitle)
    }
}

@Composable
fun CollectionItemContent(
    collection: SysalinTrCollection,
    isInstalled: Boolean,
    isLoading: Boolean,
    repositoryContents: List<String>,
    isLoadingContents: Boolean,
    onInstall: (SysalinTrCollection, String?) -> Unit,
    onItemFocused: (SysalinTrCollection, Boolean) -> Unit,
    onUninstall: (SysalinTrCollection) -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ItemSaveAction(collection, isInstalled, isLoading, repositoryContents, isLoadingContents, onInstall, onItemFocused, onUninstall, 0, 0)) {
    var showInstallDialog by remember { mutableStateOf(false) }
    var showUninstall by remember { mutableStateOf(false) }
    var showRepositoriesDialog by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Collections use the ContentHeader card, so they get the package icon and no features,
    // origins or tags.
    ContentHeader(
        title = collection.name,
        authors = collection.authors,
        description = collection.description,
        iconUrl = collection.iconUrl,
        isInstalled = isInstalled,
        isLoading = isLoading,
        onClick = {},
    ) {
        Box(modifier = Modifier.onFocusChanged { onItemFocused(collection, it.hasFocus) }) {
            ActionButtonsRow(
                label = stringResource(
                    if (isInstalled) R.string.nuviotr_remove_dialog_title else R.string.nuviotr_install_dialog_title
                ),
                focusRequester = focusRequester,
                onInfoClick = { showRepositoriesDialog = true },
                onActionClick = {
                    if (isInstalled) showUninstall = true else showInstallDialog = true
                },
            )
        }
    }

    if (showRepositoriesDialog) {
        RepositoryContents(
            repositories = repositoryContents,
            isLoading = isLoadingContents,
            onDismiss = { showRepositoriesDialog = false },
        )
    }

    if (showInstallDialog) {
        // No installedOrigin is passed, so the default null always gives the plain install title
        // and message.
        InstallOrOriginDialog(
            pluginName = collection.name,
            onDismiss = { showInstallDialog = false },
            onConfirm = {
                showInstallDialog = false
                onInstall(collection, null)
            },
        )
    }

    if (showUninstall) {
        RemoveDialog(
            title = collection.name,
            onDismiss = { showUninstall = false },
            onConfirm = {
                showUninstall = false
                onUninstall(collection)
            },
        )
    }
}

@Composable
fun CatalogScreen(
    viewModel: SysalinTrViewModel = hiltViewModel(),
    onBackPress: () -> Unit,
) {
    // The State object is kept apart from the delegated value because WorkspaceContent takes the
    // State itself, while this function reads plain values through state.
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    // Map + lets the right side win, so when a plugin and a catalog share an id the plugin's name
    // is the one shown.
    val manifestNames =
        state.repositories.catalogs.associate { it.id to it.name } +
            state.repositories.plugins.associate { it.id to it.name }
    // associateBy keeps the last plugin for a repeated id.
    val pluginsById = state.repositories.plugins.associateBy { it.id }

    // The category, focused id and query are saveable and outlive recreation; the pending catalog
    // and the filter use plain remember and reset.
    val selectedCategory = rememberSaveable { mutableStateOf(FetchFallbackSeasonRatingsContinuation.CATALOGS) }
    val pendingInstallCatalog = remember { mutableStateOf<SysalinTrCatalog?>(null) }
    val focusedItemId = rememberSaveable { mutableStateOf<String?>(null) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val filterState = remember { mutableStateOf("") }

    // Trimmed once for all three lists; an empty query matches every item, since every name
    // contains "".
    val query = searchQuery.value.trim()
    // Each filtered list is recomputed only when its source list or the query changes, matching
    // case-insensitively anywhere in the name.
    val catalogs = remember(state.repositories.catalogs, query) {
        state.repositories.catalogs.filter { it.name.contains(query, ignoreCase = true) }
    }
    val collections = remember(state.repositories.collections, query) {
        state.repositories.collections.filter { it.name.contains(query, ignoreCase = true) }
    }
    val plugins = remember(state.repositories.plugins, query) {
        state.repositories.plugins.filter { it.name.contains(query, ignoreCase = true) }
    }

    // Hide the status message again after it has been shown for a while
    LaunchedEffect(state.notification) {
        // A new notification cancels the running effect and restarts the three-second wait, and a
        // null one does nothing; posting the same value again does not restart it.
        if (state.notification != null) {
            delay(3_000)
            viewModel.clearMessage()
        }
    }

    BackHandler(onBack = onBackPress)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNuvioColors.current.background)
            .padding(horizontal = LayoutTokenDefaults.tokens.horizontalPadding, vertical = LayoutTokenDefaults.tokens.verticalPadding),
    ) {
        SettingsPanel(modifier = Modifier.fillMaxSize()) {
            // The workspace (the first commit's WorkspaceContent kind 0): the tab rail, the selected tab's header with
            // the search field, Reset and Refresh, and its panel (the catalogs, collections or plugins shown).
            Row {
                WorkspaceContent(
                    selectedCategory, searchQuery, filterState, viewModel, uiState as app.state.MutableState<*>, catalogs,
                    manifestNames, collections, plugins, pendingInstallCatalog,
                ).invoke(this, androidx.compose.runtime.currentComposer, 0)
            }
        }
    }

    // Read into a local once so the null check smart-casts and the OK handler installs the same
    // catalog the dialog shows.
    val pendingCatalog = pendingInstallCatalog.value
    if (pendingCatalog != null) {
        // Dependencies of the catalog that are known plugins, paired with their manifest URLs
        val dependencies = pendingCatalog.dependencies.mapNotNull { id ->
            pluginsById[id]?.let { id to it.manifestUrl }
        }
        // An empty dependency list gives the plain install title and message; otherwise the
        // dependency wording names each remaining dependency.
        DismissibleDialog(
            onDismissRequest = { pendingInstallCatalog.value = null },
            title = stringResource(
                if (dependencies.isEmpty()) R.string.nuviotr_install_dialog_title
                else R.string.nuviotr_dependency_dialog_title
            ),
            message = if (dependencies.isEmpty()) {
                stringResource(R.string.nuviotr_install_dialog_message, pendingCatalog.name)
            } else {
                stringResource(
                    R.string.nuviotr_dependency_dialog_message,
                    pendingCatalog.name,
                    dependencies.joinToString { (id, _) -> manifestNames[id] ?: id },
                )
            },
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)) {
                ActionButton(onClick = { pendingInstallCatalog.value = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
                ActionButton(
                    onClick = {
                        pendingInstallCatalog.value = null
                        viewModel.installCatalog(pendingCatalog, dependencies.map { it.second })
                    },
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }

    // An error notification goes in as the error and hides state.error; otherwise the notification
    // is the message and state.error, when set, still wins inside StatusMessage.
    StatusMessage(
        message = if (state.notificationIsError) null else state.notification,
        errorMessage = if (!state.notificationIsError) state.error else state.notification,
    )
}

/** Busy while the index loads or an item installs. */
private val SysalinTrUiState.isBusy get() = isLoading || installingId != null

/** The repository contents that the state holds for an item ([contents] by its id). */
@Suppress("UNCHECKED_CAST")
private fun SysalinTrUiState.contentsOf(contents: Map<String, Any>, id: String) = contents[id] as? List<String> ?: emptyList()

/** A collection of the index in the browser's list: installed from its file or removed. */
@Composable
fun SysalinTrCollectionRow(collection: SysalinTrCollection, viewModel: SysalinTrViewModel, focusState: MutableState<Boolean>) {
    // Every row collects the view-model state on its own, so each one recomposes when that state
    // changes.
    val state by viewModel.state.collectAsState()
    // The info dialog's contents load as the row shows.
    LaunchedEffect(collection.id) { viewModel.loadCollectionContents(collection.id, collection.collectionUrl) }
    // Installed state, busy state and contents all come from the view model; the row keeps only
    // its dialog flags.
    CollectionItemContent(
        collection = collection,
        isInstalled = collection.id in state.installedCollectionIds,
        isLoading = state.isBusy,
        repositoryContents = state.contentsOf(state.collectionContents, collection.id),
        isLoadingContents = collection.id in state.loadingCollectionContents,
        // The first commit's ViewModelUrlRef: variant 1 imports the collection's file, variant 2 removes what it installed.
        onInstall = { item, _ -> ViewModelUrlRef(viewModel, 1)(item.id, item.collectionUrl) },
        onItemFocused = { _, focused -> focusState.value = focused },
        onUninstall = { ViewModelUrlRef(viewModel, 2)(it.id, it.collectionUrl) },
    )
}

/** A plugin of the index in the browser's list: its repository added or removed. */
@Composable
fun SysalinTrPluginRow(plugin: SysalinTrPlugin, viewModel: SysalinTrViewModel, focusState: MutableState<Boolean>) {
    val state by viewModel.state.collectAsState()
    // Keyed on the plugin id, so providers load once per plugin shown and again only if the row
    // switches to another plugin.
    LaunchedEffect(plugin.id) { viewModel.loadPluginProviders(plugin.id, plugin.manifestUrl) }
    PluginItemContent(
        plugin = plugin,
        isInstalled = PluginManager.manifestUrlOf(plugin.manifestUrl) in state.installedPluginUrls,
        isLoading = state.isBusy,
        repositoryContents = state.contentsOf(state.pluginProviders, plugin.id),
        isLoadingContents = plugin.id in state.loadingPluginProviders,
        onInstall = { item, origin -> viewModel.installPlugin(item, origin) },
        onItemFocused = { _, focused -> focusState.value = focused },
        onUninstall = { viewModel.removePlugin(it) },
    )
}
