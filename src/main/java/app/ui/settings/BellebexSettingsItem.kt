/*
 * Two toggle rows for the Bellebex settings list, each reading flags from BellebexUiState and
 * sending taps to a BellebexSettingsViewModel method reference. Both attach
 * cloudLibraryFocusRequester only when it is non-null and isVisible is true.
 */
package app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.design.tokens.LayoutTokenDefaults
import com.manitux.nuviotv.R

@Composable
internal fun LazyItemScope.BellebexCloudLibraryItem(
    uiState: BellebexUiState,
    viewModel: BellebexSettingsViewModel,
    cloudLibraryFocusRequester: FocusRequester?,
    isVisible: Boolean
) {
    // The switch shows on only when the stored flag is on and the feature is supported, and the
    // row is disabled when unsupported, so a saved enabled value appears off.
    SettingsToggleRow(
        title = stringResource(R.string.bellebex_cloud_library),
        subtitle = stringResource(R.string.bellebex_cloud_library_description),
        checked = uiState.cloudLibraryEnabled && uiState.isCloudLibrarySupported(),
        onToggle = viewModel::toggleCloudLibrary,
        modifier = Modifier.padding(top = LayoutTokenDefaults.tokens.sectionSpacing).then(
            if (cloudLibraryFocusRequester != null && isVisible) {
                // Added after the padding through then, so the section spacing applies whether or
                // not the focus requester is attached.
                Modifier.focusRequester(cloudLibraryFocusRequester)
            } else {
                Modifier
            }
        ),
        enabled = uiState.isCloudLibrarySupported(),
    )
}

@Composable
internal fun LazyItemScope.BellebexSettingsItem(
    uiState: BellebexUiState,
    viewModel: BellebexSettingsViewModel,
    cloudLibraryFocusRequester: FocusRequester?,
    isVisible: Boolean
) {
    // Tapping is possible only once configuredService returns a service, while the checked state
    // comes from isBellebexEnabled alone.
    SettingsToggleRow(
        title = stringResource(R.string.bellebex_enable_title),
        subtitle = stringResource(R.string.bellebex_enable_subtitle),
        checked = uiState.isBellebexEnabled(),
        onToggle = viewModel::toggleStreams,
        modifier = if (cloudLibraryFocusRequester != null && isVisible) {
            Modifier.focusRequester(cloudLibraryFocusRequester)
        } else {
            Modifier
        },
        enabled = uiState.configuredService() != null,
    )
}
