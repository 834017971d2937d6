/*
 * Three integration rows for the settings list, each of which navigates through the onNavigate
 * callback. Every click handler is built by SettingSelectionAction from a fixed integer and the
 * callback. It is remembered on onNavigate, so a new callback gives a new handler.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import settings.HubType

@Composable
internal fun LazyItemScope.TmdbSettingsItem(onNavigate: (HubType) -> Unit) {
    // The title is a fixed literal rather than a string resource, unlike the description.
    SettingsValueItem(
        title = "TMDB",
        description = stringResource(R.string.settings_tmdb_subtitle),
        onClick = remember(onNavigate) { SettingSelectionAction(18, onNavigate) as () -> Unit },
        logoRawRes = R.raw.privavia_tmdb
    )
}

@Composable
internal fun LazyItemScope.PrivaViaSettingsItem(onNavigate: (HubType) -> Unit) {
    SettingsValueItem(
        title = stringResource(R.string.privavia_title),
        description = stringResource(R.string.settings_privavia_subtitle),
        onClick = remember(onNavigate) { SettingSelectionAction(17, onNavigate) as () -> Unit },
        logoRawRes = R.raw.privavia_logo
    )
}

@Composable
internal fun LazyItemScope.AnimeSkipSettingsItem(onNavigate: (HubType) -> Unit) {
    // Uses a vector icon rather than a raw logo resource.
    SettingsValueItem(
        title = "Anime-Skip",
        description = stringResource(R.string.settings_animeskip_subtitle),
        icon = da.h5_2.p(),
        onClick = remember(onNavigate) { SettingSelectionAction(15, onNavigate) as () -> Unit }
    )
}
