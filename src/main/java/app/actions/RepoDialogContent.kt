/*
 * Draws one of two dialog bodies chosen by mode: an add-repository card with a URL input and a
 * confirm button, or a server sign-in form with address, username and password fields, an error
 * line and dialog buttons. The caller passes state and callbacks through loosely typed parameters,
 * and each branch casts them to what it needs, so a caller must supply the matching types for the
 * mode it picks or the casts fail at runtime. Both modes route confirmation through onConfirm.
 */
package app.actions

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.mediaserver.ServerType
import app.ui.components.AddRepositoryButtonLabel
import app.ui.components.PasswordField
import app.ui.components.RepositoryUrlInput
import app.ui.components.ServerAddressField
import app.ui.components.ServerDialogButtons
import app.ui.components.UsernameField
import app.ui.settings.DialogComponents
import app.ui.settings.ServerDialogState
import app.ui.settings.SettingsComponents
import app.design.tokens.LocalAppColors
import app.design.tokens.appBorders
import app.design.tokens.appColors
import com.manitux.nuviotv.R

/**
 * Mode 0 lays out the add-repository card; any other mode lays out the server login dialog body.
 * The untyped parameters carry different values in each mode and are cast per mode.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RepoDialogContent(
    mode: Int,
    addressState: MutableState<*>,
    onConfirm: () -> Unit,
    locked: Boolean,
    text: Any?,
    data: Any?,
    extra: Any?,
    holder: Any?,
    onChange: Any?
) {
    // Any mode other than 0, including negative values, selects the server form.
    when (mode) {
        0 -> {
            // In mode 0, text is the current URL, data an optional keyboard controller, extra the
            // focus manager, holder the input's focus requester, onChange the URL setter and
            // addressState the editing flag.
            val url = text as String
            val keyboardController = data as SoftwareKeyboardController?
            val focusManager = extra as FocusManager
            val focusRequester = holder as FocusRequester
            val onUrlChange = onChange as (String) -> Unit
            val editing = addressState as MutableState<Boolean>
            Column(modifier = Modifier.padding(20.dp)) {
                val addressText = stringResource(R.string.plugin_add_repository)
                Text(
                    text = addressText,
                    color = appColors().textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.large))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clicking the card only turns editing on; focused scale stays at 1.0 so the
                    // card does not grow, and the border switches to the themed focus border.
                    Surface(
                        onClick = { editing.value = true },
                        modifier = Modifier.weight(1f),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = appColors().surfaceVariant,
                            focusedContainerColor = appColors().surfaceVariant
                        ),
                        border = ClickableSurfaceDefaults.border(
                            border = Border(
                                border = BorderStroke(LayoutTokenDefaults.tokens.tiny, appColors().border),
                                shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            ),
                            focusedBorder = Border(
                                border = appBorders().focused(LayoutTokenDefaults.tokens.small, 1.0f),
                                shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                            )
                        ),
                        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
                    ) {
                        // The input is handed the same onConfirm and editing state as the button,
                        // so both share one confirmation callback.
                        RepositoryUrlInput(
                            focusRequester,
                            keyboardController,
                            onConfirm,
                            focusManager,
                            url,
                            onUrlChange,
                            editing
                        )
                    }

                    // The button is enabled only when not locked and the URL has a non-whitespace
                    // character; e.g. "  " with locked false stays disabled.
                    val actionEnabled = (!locked && !url.isBlank())

                    // The keyboard is hidden, focus cleared and editing turned off before
                    // onConfirm runs, so the callback sees the input already closed; a null
                    // controller just skips hiding.
                    Button(
                        onClick = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                            editing.value = false
                            onConfirm()
                        },
                        modifier = Modifier.semantics { },
                        enabled = actionEnabled,
                        colors = ButtonDefaults.colors(
                            containerColor = appColors().primary,
                            contentColor = appColors().onPrimary,
                            focusedContainerColor = appColors().primaryVariant,
                            focusedContentColor = appColors().onPrimaryVariant
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = appBorders().focused(LayoutTokenDefaults.tokens.small, 1.0f),
                                shape = CircleShape
                            )
                        )
                    ) {
                        // The label is given locked as its only input.
                        AddRepositoryButtonLabel(locked)
                    }
                }
            }
        }
        else -> {
            // In the server mode, text and data are the username and password states, extra the
            // dialog state, holder the server type used in the unsupported message, onChange the
            // cancel callback and addressState the server address text.
            val usernameState = text as MutableState<String>
            val passwordState = data as MutableState<String>
            val uiState = extra as MutableState<ServerDialogState>
            val serverType = holder as ServerType
            val onCancel = onChange as () -> Unit

            val serverAddressState = stringResource(R.string.servers_address)
            // Each field is wrapped with its localized label; the address field writes directly
            // into addressState.
            SettingsComponents.field(serverAddressState) {
                ServerAddressField(addressState as MutableState<String>)
            }
            
            SettingsComponents.field(stringResource(R.string.servers_username)) {
                UsernameField(usernameState)
            }
            
            val passwordLabel = stringResource(R.string.servers_password)
            SettingsComponents.field(passwordLabel) {
                // The password field is given onConfirm alongside its state.
                PasswordField(onConfirm, passwordState)
            }
            
            // The error line appears only when the dialog state holds an error; null shows
            // nothing.
            val error = uiState.value.error
            if (error != null) {
                // Messages are picked by the error's ordinal, not its name, so the mapping follows
                // the declaration order of the error values; ordinals 5 and 6 share the generic
                // failure text and any ordinal above 6 throws.
                val errorMessage = when (error.ordinal) {
                    0 -> stringResource(R.string.servers_error_auth)
                    1 -> stringResource(R.string.servers_error_forbidden)
                    2 -> stringResource(R.string.servers_error_unreachable)
                    // The unsupported message is formatted with the server type's display name and
                    // minimum version.
                    3 -> stringResource(
                        R.string.servers_error_unsupported,
                        serverType.displayName,
                        serverType.minVersion
                    )
                    4 -> stringResource(R.string.servers_error_address)
                    5, 6 -> stringResource(R.string.servers_error_failed)
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(
                    text = errorMessage,
                    color = LocalAppColors.current.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            // The buttons get cancel, confirm, the locked flag and the dialog state together.
            DialogComponents.dialogButtons {
                ServerDialogButtons(onCancel, onConfirm, locked, uiState)
            }
        }
    }
}
