/*
 * Renders two TV dialogs for picking the profile whose settings are copied, plus a shared action
 * button and a display-name helper. showCopySettingsDialog offers every profile except the target,
 * preselects the primary profile or else the first remaining one, and passes the source and target
 * ids to onCopy. showSetupDialog offers all profiles and passes a nullable source id together with
 * a selective-mode flag to onConfirm. Both dialogs keep their selection in remembered state keyed
 * on their inputs, attach a FocusRequester only to the selected card, and retry focusing it for a
 * few frames after the dialog first draws. Both lists label profiles through profileDisplayName.
 */
package app.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import ui2.ComposableSwitchLambda
import app.design.tokens.LocalAppColors
import app.ui.components.TvDialog as DismissibleDialog
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.android.awaitFrame
import app.ui.settings.restartGroup

/**
 * No dialog state is stored on the object; selection and focus live in remember slots of each call
 * site's composition.
 */
object ProfileCopyDialogs {
    /**
     * The caller owns isSaving and errorMessage. While isSaving is true, dismissal, Skip and Copy
     * are all blocked, and a non-blank errorMessage is shown under the list. onCopy does not close
     * the dialog, so the caller decides when to stop showing it.
     */
    @Composable
    fun showCopySettingsDialog(
        profiles: List<UserProfile>,
        targetProfile: UserProfile,
        isSaving: Boolean,
        errorMessage: String?,
        onDismiss: () -> Unit,
        onCopy: (fromProfileId: Int, toProfileId: Int) -> Unit
    ) {
        // The target is filtered out so it can never appear as its own source; the filter reruns
        // only when the list or the target id changes.
        val sourceProfiles = remember(profiles, targetProfile.id) {
            profiles.filterNot { it.id == targetProfile.id }
        }
        // Primary profile first, otherwise the first remaining one.
        val defaultSourceProfileId = remember(sourceProfiles, targetProfile.id) {
            // Null when no other profile exists; the empty branch below then draws no buttons at
            // all.
            sourceProfiles.firstOrNull { it.isPrimary }?.id
                ?: sourceProfiles.firstOrNull()?.id
        }
        // The remember keys reset this to the default whenever the source list or the target
        // changes, which drops an earlier click.
        var selectedSourceProfileId by remember(sourceProfiles, targetProfile.id) {
            mutableStateOf(defaultSourceProfileId)
        }
        // Keyed only on the target id, so it survives list changes; while it is false, the
        // effective sourceProfileId follows the default instead of this selection.
        var hasChosenSource by remember(targetProfile.id) {
            mutableStateOf(false)
        }
        // A new target gets a fresh requester, matching the LaunchedEffect below, which restarts
        // on the same key.
        val firstOptionFocusRequester = remember(targetProfile.id) {
            FocusRequester()
        }
        LaunchedEffect(targetProfile.id) {
            // Two frame waits give the dialog and its lazy list a chance to compose and lay out
            // before the first focus request.
            withFrameNanos { }
            awaitFrame()
            // The list item may not be attached yet, so focus is retried for a few frames.
            repeat(6) {
                // requestFocus can throw while no composed node carries this requester, so a
                // failure just waits one more frame; after six failures no further attempt is
                // made.
                runCatching { firstOptionFocusRequester.requestFocus() }
                    .onSuccess { return@LaunchedEffect }
                awaitFrame()
            }
        }

        // Dismiss requests are dropped while isSaving is true, so a dismiss request cannot close
        // the dialog during a copy.
        DismissibleDialog(
            onDismiss = {
                if (!isSaving) {
                    onDismiss()
                }
            },
            title = stringResource(R.string.profile_copy_settings_title, targetProfile.name),
            subtitle = stringResource(R.string.profile_copy_settings_subtitle),
            width = 560
        ) {
            val hasSources = sourceProfiles.isNotEmpty()
            // Until the first card click this follows defaultSourceProfileId; afterwards the
            // clicked id wins. For example, target C with sources A (primary) and B gives A, and
            // clicking B switches it to B.
            val sourceProfileId = if (hasChosenSource) selectedSourceProfileId else defaultSourceProfileId

            // With no other profiles only a message is drawn and there are no Skip or Copy
            // buttons, so only the dialog's own dismiss path closes it.
            if (!hasSources) {
                Text(
                    text = stringResource(R.string.profile_copy_settings_empty_sources),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(MaterialTheme.colorScheme.onSurfaceVariant)
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.profile_copy_settings_source_label),
                        style = MaterialTheme.typography.bodySmall,
                        color = Color(MaterialTheme.colorScheme.onSurfaceVariant)
                    )
                    // A fixed 220 dp height keeps long profile lists scrolling inside the dialog
                    // instead of growing it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(220.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Items are keyed by id, so ids must be unique because lazy lists reject
                        // duplicate keys; the keys also let item state follow a profile when the
                        // list changes.
                        items(sourceProfiles, key = { it.id }) { profile ->
                            val isSelected = profile.id == sourceProfileId
                            val selectedContainer = Color(MaterialTheme.colorScheme.secondaryContainer)
                            val normalContainer = Color(MaterialTheme.colorScheme.surfaceVariant)
                            val selectedBorder = Color(MaterialTheme.colorScheme.secondary)
                            val normalBorder = Color.Transparent

                            // Focused and unfocused containers share a color, so focus shows only
                            // through the 2 dp onSurface border, while selection shows through the
                            // container color and a 1 dp secondary border.
                            Card(
                                onClick = {
                                    hasChosenSource = true
                                    selectedSourceProfileId = profile.id
                                },
                                colors = CardDefaults.colors(
                                    containerColor = if (isSelected) selectedContainer else normalContainer,
                                    focusedContainerColor = if (isSelected) selectedContainer else normalContainer
                                ),
                                border = CardDefaults.border(
                                    border = Border(
                                        border = BorderStroke(
                                            width = 1.dp,
                                            color = if (isSelected) selectedBorder else normalBorder
                                        ),
                                        shape = CircleShape
                                    ),
                                    focusedBorder = Border(
                                        border = BorderStroke(
                                            width = 2.dp,
                                            color = Color(MaterialTheme.colorScheme.onSurface)
                                        ),
                                        shape = CircleShape
                                    )
                                ),
                                shape = CardDefaults.shape(CircleShape),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .then(
                                        if (isSelected) {
                                            // Only the selected card carries the requester, so
                                            // startup focus lands on the current source, and only
                                            // if that card is composed.
                                            Modifier.focusRequester(firstOptionFocusRequester)
                                        } else {
                                            Modifier
                                        }
                                    )
                            ) {
                                Text(
                                    text = profileDisplayName(profile),
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
                                )
                            }
                        }
                    }

                    if (!errorMessage.isNullOrBlank()) {
                        Text(
                            text = errorMessage,
                            style = MaterialTheme.typography.bodySmall,
                            color = Color(MaterialTheme.colorScheme.error)
                        )
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
                    ) {
                        // Skip is disabled while saving, matching the guarded dismiss, and it
                        // calls onDismiss without copying.
                        Button(onClick = { onDismiss() }, enabled = !isSaving) {
                            Text(stringResource(R.string.action_skip))
                        }
                        // Copy passes the effective source and the target; for example, source 4
                        // and target 7 give onCopy(4, 7). The button is disabled when no source
                        // exists or a save is running.
                        Button(
                            onClick = {
                                sourceProfileId?.let { sourceId ->
                                    onCopy(sourceId, targetProfile.id)
                                }
                            },
                            enabled = sourceProfileId != null && !isSaving
                        ) {
                            Text(stringResource(R.string.profile_copy_settings_copy))
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the copy dialog, this one does not exclude a target and does not guard dismissal.
     * Picking a card also switches selectiveMode on, Skip clears both values before onDismiss, and
     * Continue reports the current pair, which can have a null source.
     */
    @Composable
    fun showSetupDialog(
        profiles: List<UserProfile>,
        initialSourceProfileId: Int?,
        initialSelectiveMode: Boolean,
        onDismiss: () -> Unit,
        onConfirm: (sourceProfileId: Int?, selectiveMode: Boolean) -> Unit
    ) {
        // Both values are reseeded from the initial arguments whenever those arguments change,
        // which discards local picks.
        var selectedSourceProfileId by remember(initialSourceProfileId) {
            mutableStateOf(initialSourceProfileId)
        }
        var selectiveMode by remember(initialSelectiveMode) {
            mutableStateOf(initialSelectiveMode)
        }
        // Remembered without keys, so one requester serves the dialog for its whole time in
        // composition.
        val continueFocusRequester = remember {
            FocusRequester()
        }

        // Scroll position of the initial source; 0 when there is none.
        val initialIndex = initialSourceProfileId?.let { sourceId ->
            profiles.indexOfFirst { it.id == sourceId }.takeIf { it >= 0 }
        } ?: 0
        // Example: an initial source at position 2 gives index 2, and a source that is absent or
        // null gives 0. The index is read only when the state is first created.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)

        // Runs once per entry into composition. With a null or absent initial source no card
        // carries the requester, so all six attempts fail.
        LaunchedEffect(Unit) {
            withFrameNanos { }
            awaitFrame()
            // The list item may not be attached yet, so focus is retried for a few frames.
            repeat(6) {
                runCatching { continueFocusRequester.requestFocus() }
                    .onSuccess { return@LaunchedEffect }
                awaitFrame()
            }
        }

        // Dismissal passes straight through, without resetting local state or calling onConfirm.
        DismissibleDialog(
            onDismiss = onDismiss,
            title = stringResource(R.string.profile_copy_settings_setup_title),
            subtitle = stringResource(R.string.profile_copy_settings_setup_subtitle),
            width = 520
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = stringResource(R.string.profile_copy_settings_setup_source_label),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(MaterialTheme.colorScheme.onSurfaceVariant)
                )
                // The initial scroll index brings the preselected card into view, so that card is
                // composed and can take focus.
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(profiles, key = { it.id }) { profile ->
                        val isSelected = profile.id == selectedSourceProfileId
                        // A click selects the profile and turns selectiveMode on. For example,
                        // starting with no source and false, clicking profile 3 and then Continue
                        // gives onConfirm(3, true).
                        Card(
                            onClick = {
                                selectedSourceProfileId = profile.id
                                selectiveMode = true
                            },
                            colors = CardDefaults.colors(
                                containerColor = if (isSelected) {
                                    Color(MaterialTheme.colorScheme.secondaryContainer)
                                } else {
                                    Color(MaterialTheme.colorScheme.surfaceVariant)
                                },
                                focusedContainerColor = if (isSelected) {
                                    Color(MaterialTheme.colorScheme.secondaryContainer)
                                } else {
                                    Color(MaterialTheme.colorScheme.surfaceVariant)
                                }
                            ),
                            border = CardDefaults.border(
                                border = Border(
                                    border = BorderStroke(
                                        width = 1.dp,
                                        color = if (isSelected) {
                                            Color(MaterialTheme.colorScheme.secondary)
                                        } else {
                                            Color.Transparent
                                        }
                                    ),
                                    shape = CircleShape
                                ),
                                focusedBorder = Border(
                                    border = BorderStroke(
                                        width = 2.dp,
                                        color = Color(MaterialTheme.colorScheme.onSurface)
                                    ),
                                    shape = CircleShape
                                )
                            ),
                            shape = CardDefaults.shape(CircleShape),
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(
                                    if (isSelected) {
                                        // The requester moves with the selection, so after a click
                                        // it sits on the newly chosen card.
                                        Modifier.focusRequester(continueFocusRequester)
                                    } else {
                                        Modifier
                                    }
                                )
                        ) {
                            Text(
                                text = profileDisplayName(profile),
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
                            )
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
                ) {
                    // Skip clears the local selection and selective mode before calling onDismiss;
                    // onConfirm is not called.
                    Button(
                        onClick = {
                            selectiveMode = false
                            selectedSourceProfileId = null
                            onDismiss()
                        }
                    ) {
                        Text(stringResource(R.string.action_skip))
                    }
                    // Continue reports whatever is selected; if nothing was picked and no initial
                    // source was given, it sends null with the initial mode.
                    Button(
                        onClick = {
                            onConfirm(selectedSourceProfileId, selectiveMode)
                        }
                    ) {
                        Text(stringResource(R.string.profile_copy_settings_setup_continue))
                    }
                }
            }
        }
    }

    /**
     * The action button in the form a restart lambda recomposes it (app.player.ComposeLambda) and the copy dialog
     * (SourceSectionLambda's profile-dialog kind) calls it: primary comes before enabled (its Copy passes true, canCopy).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun profileActionButton(changed: Int, defaults: Int, composer: Any?, text: String, onClick: () -> Unit, modifier: Modifier?, primary: Boolean, enabled: Boolean) =
        profileActionButton(text, primary, modifier ?: Modifier, enabled, onClick)

    /**
     * The body is run through restartGroup on the current composer, with a ComposeLambda holding
     * the same arguments. primary selects the selected-container color family from LocalAppColors
     * for all four container and content slots; otherwise the plain container family is used.
     */
    @Composable
    fun profileActionButton(
        text: String,
        primary: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onClick: () -> Unit
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.player.ComposeLambda(text, primary, modifier,
        enabled, onClick, 0, 0, 3)) {
        // fillMaxWidth is appended after the caller's modifier, so the button always takes the
        // full width that its modifier allows.
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.colors(
                containerColor = if (primary) {
                    LocalAppColors.current.selectedContainer
                } else {
                    LocalAppColors.current.container
                },
                contentColor = if (primary) {
                    LocalAppColors.current.onSelectedContainer
                } else {
                    LocalAppColors.current.onContainer
                },
                focusedContainerColor = if (primary) {
                    LocalAppColors.current.focusedSelectedContainer
                } else {
                    LocalAppColors.current.focusedContainer
                },
                focusedContentColor = if (primary) {
                    LocalAppColors.current.onFocusedSelectedContainer
                } else {
                    LocalAppColors.current.onFocusedContainer
                }
            )
        ) {
            Text(text)
        }
    }

    /**
     * The primary profile's name is formatted into a string resource, while other profiles show
     * their raw name; both dialogs use this for every card label.
     */
    @Composable
    fun profileDisplayName(profile: UserProfile): String {
        return if (profile.isPrimary) {
            stringResource(R.string.profile_copy_settings_primary_source, profile.name)
        } else {
            profile.name
        }
    }

    /**
     * These five values are object properties, so each is built once when the object is first
     * initialised and is then shared by all callers.
     */
    val copySettingsContent = composableLambdaInstance(2093064506, false, ComposableSwitchLambda(29))
    val setupDialogContent = composableLambdaInstance(-1158505707, false, AppComposables(0))
    val profileActionContent = composableLambdaInstance(94146572, false, AppComposables(1))
    val copyStatusContent = composableLambdaInstance(-916519475, false, AppComposables(2))
    val settingsContent = composableLambdaInstance(-2045660612, false, AppComposables(3))

}
