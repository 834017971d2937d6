/*
 * Draws one row of a lazy list from the element at the given index, and `variant` chooses the kind
 * of row. Variant 0 is a plain text button, 1 a plugin repository card, 2 and 3 are toggle rows
 * for libraries, and any other value is an addon catalog card. The `items`, `data` and `extra`
 * fields have no fixed type; each branch casts them to what its row needs. The four-argument
 * `invoke` takes the lazy list's raw calling form and forwards the scope and index to the
 * composable `invoke`.
 */
package ui2

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import app.actions.ButtonScreen
import app.actions.PluginsUiState
import app.actions.PluginsViewModel
import app.collections.AddonCatalogRef
import app.design.tokens.LocalFocusBorder
import app.design.tokens.LocalThemeColors
import app.privavia.PrivaViaLibraryListOption
import app.mediaserver.ServerConnection
import app.mediaserver.ServerLibrary
import app.ui.settings.RepositoryStateViewModel
import app.ui.settings.SettingsComponents
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.catalogTypesMatch

// Row content of a lazy list; variant selects which kind of row is drawn.
class ComposeContentLambda2(
    private val items: List<*>,
    private val data: Any,
    private val extra: Any,
    private val variant: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /** The lazy list's item content form (scope, index, composer, changed); the composer and changed are dropped. */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = invoke(p1 as LazyItemScope, p2 as Int)

    /**
     * Each branch casts `items[index]`, `data` and `extra` to its own types, so constructing this
     * with a variant that doesn't match those values throws ClassCastException the first time the
     * row is drawn.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        when (variant) {
            0 -> {
                // For variant 0, `data` is a list of strings. Only a row whose text equals the
                // list's first element gets the focus requester, which lets initial focus land
                // there. If `data` is empty, `firstOrNull` yields null, no string equals it, and
                // no row is attached.
                val selected = items[index] as String
                Button(
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (selected == (data as List<*>).firstOrNull()) {
                                // `extra` is cast to FocusRequester only in this matching branch,
                                // so other rows never touch it.
                                Modifier.focusRequester(extra as FocusRequester)
                            } else {
                                Modifier
                            }
                        ),
                ) {
                    Text(text = selected)
                }
            }
            1 -> {
                // For variant 1, the card gets only the scrapers whose `repositoryId` equals this
                // repository's id. Each callback captures `selected`, so refresh, remove and
                // scraper toggles act on this row's repository.
                val selected = items[index] as PluginRepository
                val state = data as PluginsUiState
                val viewModel = extra as PluginsViewModel
                ButtonScreen.PluginRepositoryCard(
                    selected,
                    state.scrapers.filter { it.repositoryId == selected.id },
                    { viewModel.refreshRepository(selected) },
                    { viewModel.removeRepository(selected) },
                    { value -> viewModel.setScraperEnabled(selected, value) },
                    state.isBusy,
                    viewModel.pluginsEnabled(),
                )
            }
            2 -> {
                // For variant 2, `data` is a callback that takes the option. The toggle passes the
                // option itself and drops the new checked value, so the callback must work out the
                // new visibility.
                val selected = items[index] as PrivaViaLibraryListOption
                SettingsComponents.ToggleRow(
                    label = selected.name,
                    subtitle = null,
                    checked = selected.visible,
                    onCheckedChange = {
                        (data as (PrivaViaLibraryListOption) -> Unit)(selected)
                    },
                    modifier = if (index == 0) {
                        // Only the first row, index 0, gets the focus requester from `extra`.
                        Modifier.focusRequester(extra as FocusRequester)
                    } else {
                        Modifier
                    },
                )
            }
            3 -> {
                // For variant 3, `data` is the connection shared by every row. Toggling calls
                // `loadLibrary` with that connection and this library and ignores the new checked
                // value. `enabled` follows `connection.enabled`, so all rows are enabled or
                // disabled together.
                val selected = items[index] as ServerLibrary
                val connection = data as ServerConnection
                val model = extra as RepositoryStateViewModel
                SettingsComponents.ToggleRow(
                    label = selected.name,
                    subtitle = null,
                    checked = selected.selected,
                    onCheckedChange = {
                        model.loadLibrary(connection, selected)
                    },
                    enabled = connection.enabled,
                )
            }
            else -> {
                // Reached for every variant other than 0 to 3, for example 4 or -1.
                val selected = items[index] as AddonCatalogRef
                // `sources` can hold several kinds of source. Only addon catalog sources count,
                // and only when the addon id and catalog id are equal and `catalogTypesMatch`
                // accepts both types. An empty list leaves `isAdded` false.
                val sources = data as List<CollectionSource>
                val onSelect = extra as (AddonCatalogRef) -> Unit
                // Whether this catalog is already part of the collection's sources.
                val isAdded = sources.any { source ->
                    source is AddonCatalogCollectionSource &&
                        source.addonId == selected.addonId &&
                        catalogTypesMatch(source.type, selected.type) &&
                        source.catalogId == selected.catalogId
                }
                // An added catalog is tinted with the accent colour at 15% alpha, and the rest use
                // the plain surface colour.
                val containerColor = if (isAdded) {
                    LocalThemeColors.current.accent.copy(alpha = 0.15f)
                } else {
                    LocalThemeColors.current.surface
                }
                // Only added catalogs get a resting border: accent at 50% alpha, with the same
                // `md` corner radius as the card's shape so the outline follows its corners.
                val addedBorder = if (isAdded) {
                    Border(
                        border = BorderStroke(
                            LayoutTokenDefaults.tokens.borderWidth,
                            LocalThemeColors.current.accent.copy(alpha = 0.5f),
                        ),
                        shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md),
                    )
                } else {
                    Border.None
                }
                // A click always passes the catalog to `onSelect`, whether or not it is already
                // added. On focus, the card uses the focused surface colour and the focus border
                // and grows to 1.01 scale.
                Card(
                    onClick = {
                        onSelect(selected)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = CardDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    colors = CardDefaults.colors(
                        containerColor = containerColor,
                        focusedContainerColor = LocalThemeColors.current.focusedSurface,
                    ),
                    scale = CardDefaults.scale(focusedScale = 1.01f),
                    border = CardDefaults.border(
                        border = addedBorder,
                        focusedBorder = Border(
                            border = LocalFocusBorder.current.border(LayoutTokenDefaults.tokens.focusedBorderWidth, 1.0f),
                            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md),
                        ),
                    ),
                ) {
                    // The content gets `isAdded` as well, so it can show the added state beyond
                    // the colour and border.
                    SettingsComponents.CatalogCardContent(isAdded, selected)
                }
            }
        }
    }
}
