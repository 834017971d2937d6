package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R

/**
 * TMDB and Anime-Skip titles are fixed literals. Only the descriptions are localized.
 */
@Composable
internal fun LazyItemScope.TmdbSettingsItem(onNavigate: (IntegrationSection) -> Unit) {
    SettingsValueItem(
        title = "TMDB",
        description = stringResource(R.string.settings_tmdb_subtitle),
        onClick = remember(onNavigate) { { onNavigate(IntegrationSection.TMDB) } },
        logoRawRes = R.raw.privavia_tmdb
    )
}

/**
 * Keyed on onNavigate, so a new callback replaces the remembered click handler.
 */
@Composable
internal fun LazyItemScope.PrivaViaSettingsItem(onNavigate: (IntegrationSection) -> Unit) {
    SettingsValueItem(
        title = stringResource(R.string.privavia_title),
        description = stringResource(R.string.settings_privavia_subtitle),
        onClick = remember(onNavigate) { { onNavigate(IntegrationSection.PRIVAVIA) } },
        logoRawRes = R.raw.privavia_logo
    )
}

/**
 * This row shows a vector icon instead of a raw logo resource.
 */
@Composable
internal fun LazyItemScope.AnimeSkipSettingsItem(onNavigate: (IntegrationSection) -> Unit) {
    SettingsValueItem(
        title = "Anime-Skip",
        description = stringResource(R.string.settings_animeskip_subtitle),
        icon = da.h5_2.p(),
        onClick = remember(onNavigate) { { onNavigate(IntegrationSection.ANIME_SKIP) } }
    )
}
