/*
 * Builds the add-addon section: a titled card with a URL input surface and an install button on
 * one row, and an error message under them. The caller supplies three focus requesters, the
 * repository holder, the keyboard controller and two shared states, and both nested levels receive
 * the same ones. `editingState` is handed to the surface's click action, the URL field and the
 * install action. `installState` drives the button's enabled flag, the button label, the field and
 * whether the error row shows.
 */
package app.addons.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.accessibility.SemanticsBlocks
import app.callbacks.StateActions
import app.design.tokens.AppTheme
import app.design.tokens.LocalAppColors
import app.ui.UiActions
import com.manitux.nuviotv.R

// Mode 0 renders the card, whose content is this function again in mode 1.
@Composable
fun AddonCatalogContent(
    mode: Int,
    urlFocusRequester: FocusRequester,
    installFocusRequester: FocusRequester,
    viewModel: AddonRepositoryHolder,
    keyboardController: SoftwareKeyboardController?,
    editingState: MutableState<Boolean>,
    fieldFocusRequester: FocusRequester,
    installState: MutableState<AddonInstallState>
) {
    // Only 0 selects the card wrapper. Any other value, such as 1 or 2, lays out the inner column.
    if (mode == 0) {
        // `animateContentSize` lets the card's height follow the error row as it appears and
        // disappears, instead of jumping.
        Card(
            modifier = Modifier.fillMaxWidth().animateContentSize(),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surface),
            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
        ) {
            // Passing 1 makes the nested call take the else branch, so the recursion stops after
            // one level. All other arguments are the same objects, so both levels share state and
            // focus.
            AddonCatalogContent(
                1,
                urlFocusRequester,
                installFocusRequester,
                viewModel,
                keyboardController,
                editingState,
                fieldFocusRequester,
                installState
            )
        }
    } else {
        // The fixed 20.dp inset keeps the content off the card's rounded edges.
        Column(modifier = Modifier.padding(20.dp)) {
            // `TextDirection.Content` takes the direction from the localized title text itself,
            // not from the layout direction.
            Text(
                text = stringResource(R.string.addon_install_title),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    textDirection = TextDirection.Content
                ),
                color = AppTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.medium))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f)` gives the surface all the row width the button does not use. The
                // focused container colour equals the normal one and the focused scale is 1, so
                // focus shows only through the border change.
                Surface(
                    modifier = Modifier.weight(1f).focusRequester(urlFocusRequester),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = AppTheme.colors.inputBackground,
                        focusedContainerColor = AppTheme.colors.inputBackground
                    ),
                    border = ClickableSurfaceDefaults.border(
                        border = Border(
                            border = BorderStroke(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.border),
                            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                        ),
                        focusedBorder = Border(
                            border = AppTheme.borders.focusBorder(LayoutTokenDefaults.tokens.focusedBorderWidth, 1f),
                            shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                        )
                    ),
                    shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
                    onClick = remember { StateActions(14, editingState) }
                ) {
                    // The field gets the install focus requester as well as its own, alongside the
                    // shared install and editing states.
                    AddonUrlField(
                        viewModel,
                        fieldFocusRequester,
                        keyboardController,
                        installState,
                        editingState,
                        installFocusRequester
                    )
                }
                // The button is disabled while `isInstalling` is true, so clicks during an install
                // are not accepted.
                Button(
                    enabled = !installState.value.isInstalling,
                    modifier = Modifier
                        .focusRequester(installFocusRequester)
                        .semantics(mergeDescendants = false, properties = remember { SemanticsBlocks(22) }),
                    colors = ButtonDefaults.colors(
                        containerColor = AppTheme.colors.surface,
                        contentColor = AppTheme.colors.textPrimary,
                        focusedContainerColor = AppTheme.colors.focusedSurface,
                        focusedContentColor = AppTheme.colors.onFocusedSurface
                    ),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                    onClick = remember(viewModel, keyboardController) {
                        // The action is rebuilt only when `viewModel` or `keyboardController`
                        // changes. The focus requester and `editingState` captured on the first
                        // build are kept.
                        UiActions(22, viewModel, keyboardController, installFocusRequester, editingState) as () -> Unit
                    }
                ) {
                    // The label reads `installState`, so it recomposes when the install state
                    // changes.
                    InstallButtonLabel(installState)
                }
            }
            // A null error hides the row with an exit animation. Any non-null error animates it
            // in.
            AnimatedVisibility(visible = installState.value.error != null) {
                InstallErrorMessage(installState)
            }
        }
    }
}
