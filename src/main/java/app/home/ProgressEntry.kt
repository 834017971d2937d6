/*
 * Draws the home screen body in a full-size Box by picking one content state from the current
 * HomeUiState: nothing, a no-addons or no-catalog message, an error host with retry, a no-catalogs
 * message, or the main HomeLayoutContent. Over that content it stacks, in drawing order, two
 * optional loading spinners, a logged-out notice banner at the top and HomeSourceMenus in the
 * top-end corner. The MutableState holders are owned by the caller and are read or written here,
 * so the caller sees the refresh and snackbar flags that the effects set.
 */
package app.home

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors
import app.ui.HomeLayoutContent
import app.ui.PosterActionsDialogHost
import app.ui5.LoadingIndicator
import app.ui5.PosterCardStyle
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.AuthService

/**
 * Holds every input for one render of the home body; the operator invoke lets the caller use an
 * instance like a composable function, and most fields are only passed on to HomeLayoutContent.
 */
class ProgressEntry(
    val hasSignedIn: Boolean,
    val addonsEmptyKey: String,
    val catalogEmptyKey: String,
    val isLoadingAddons: Boolean,
    val isLoadingCatalogs: Boolean,
    val viewModel: HomeViewModel,
    val showRefreshPrompt: Boolean,
    val isRefreshingState: MutableState<Boolean>,
    val isSnackbarVisibleState: MutableState<Boolean>,
    val showProgress: Boolean,
    val listState: FocusRequester,
    val uiState: MutableState<HomeUiState>,
    val onRefresh: Function0<*>,
    val hasAddonsState: MutableState<Boolean>,
    val hostState: PosterCardStyle,
    val onCatalogAction: Function3<Any?, Any?, Any?, Unit>,
    val onSearch: Function1<*, *>,
    val onAddonSelect: Function1<*, *>,
    val onToggleItem: Function1<*, *>,
    val onPlayItem: Function3<Any?, Any?, Any?, Unit>,
    val onLongPress: Function2<*, *, *>,
    val onDismiss: Function1<*, *>,
    val onFocusChange: Function2<*, *, *>,
    val focusRequester: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // Reading uiState.value once gives every branch below the same snapshot and subscribes
        // this scope to later changes.
        val state               = uiState.value
        Box(modifier = Modifier.fillMaxSize()) {
            when {
                // The outer when has only this branch, so until settingsLoaded is true none of the
                // content below is drawn, though the overlays after it still are. In the inner
                // when the first matching condition wins.
                state.settingsLoaded            -> when {
                    // Nothing to show while addons are still loading.
                    state.isLoading && !hasSignedIn    -> {}
                    // An error that equals the key only counts while there are no rows; with rows
                    // present it falls through to later branches and, when signed in, to the main
                    // content.
                    state.error == addonsEmptyKey
                        && state.catalogRows.isEmpty()       -> {
                            // When hasAddonsState is false this case still wins the when but draws
                            // nothing.
                            if (hasAddonsState.value) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Text(
                                        text  = stringResource(R.string.home_no_addons),
                                        color = LocalAppColors.current.textSecondary,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                }
                            }
                        }
                    // Unlike the addons case, this also waits for both loading flags to clear. For
                    // example, error equal to catalogEmptyKey while isLoadingCatalogs is true
                    // skips this case and lands on the generic error host below.
                    state.error == catalogEmptyKey
                        && state.catalogRows.isEmpty()
                        && !isLoadingAddons
                        && !isLoadingCatalogs    -> {
                            if (hasAddonsState.value) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Text(
                                        text  = stringResource(R.string.home_no_catalog_addons),
                                        color = LocalAppColors.current.textSecondary,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                }
                            }
                        }
                    // Any other non-null error with no rows reaches the dialog host, whose retry
                    // calls viewModel.retry().
                    state.error != null
                        && state.catalogRows.isEmpty()       -> {
                            val error = state.error ?: stringResource(R.string.error_generic)
                            PosterActionsDialogHost(
                                error   = error,
                                onRetry = { viewModel.retry() },
                            )
                        }
                    // Together with the first case this covers every unsigned state that no error
                    // case caught, so the else below is only reached when hasSignedIn is true.
                    !state.isLoading
                        && !hasSignedIn -> {
                                       if (hasAddonsState.value) {
                                           Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                               Text(
                                                   text  = stringResource(R.string.web_no_catalogs),
                                                   color = LocalAppColors.current.textSecondary,
                                                   style = MaterialTheme.typography.bodyLarge,
                                               )
                                           }
                                       }
                }
                    else                               -> {
                        if (hasAddonsState.value) {
                            if (showRefreshPrompt) {
                                // Keyed on Unit, this runs once when the branch enters composition
                                // and turns on the refresh flag, so the first frame composes with
                                // the content hidden.
                                LaunchedEffect(Unit) {
                                    isRefreshingState.value = true
                                }
                                // Relaunches whenever the refresh flag changes. Once it is true,
                                // the snackbar flag is set, which switches enter to None on the
                                // next recomposition.
                                LaunchedEffect(isRefreshingState.value) {
                                    if (isRefreshingState.value) {
                                        isSnackbarVisibleState.value = true
                                    }
                                }
                                // Animate the content in only until it has been shown once.
                                val enter = if (isSnackbarVisibleState.value) {
                                    EnterTransition.None
                                } else {
                                    // Both animations last 320 ms, and the slide starts an eighth
                                    // of the content height below its final place; for content 800
                                    // px tall that is 100 px.
                                    fadeIn(tween(320)) + slideInVertically(tween(320)) { it / 8 }
                                }
                                // Visibility follows the refresh flag, so the content appears once
                                // the first effect has set it.
                                AnimatedVisibility(
                                    visible = isRefreshingState.value,
                                    enter   = enter,
                                ) {
                                    // The content object is built with all callbacks and state
                                    // holders and then invoked directly with the current composer.
                                    @Suppress("UNCHECKED_CAST")
                                    HomeLayoutContent(
                                        viewModel, hostState, onCatalogAction, onSearch, onAddonSelect, onToggleItem,
                                        onPlayItem, onLongPress, onDismiss, onFocusChange, uiState as h1.k1_2<Any?>,
                                        focusRequester as h1.e3_2<Any?>,
                                    ).invoke(null, androidx.compose.runtime.currentComposer, 0)
                                }
                            }
                        }
                    }
                }
            }

            // The overlays are drawn after the when, so they sit on top of its content. This
            // spinner and the one below are independent, and both can show at once, stacked in the
            // centre.
            if (showProgress) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
                }
            }

            // The loading spinner only shows while hasAddonsState is true.
            if (state.isLoading && hasAddonsState.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
                }
            }
            // The banner appears only while authSessionNotice is non-null, centred at the top
            // below the content top padding.
            state.authSessionNotice?.let { service ->
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = LayoutTokenDefaults.tokens.contentTopPadding)
                        .background(Color(0xFF5A1C1C), RoundedCornerShape(10.dp))
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                ) {
                    // Because this when is used as a value over an enum, it must cover every
                    // AuthService; a new service needs its own string mapping here.
                    val noticeRes = when (service) {
                        AuthService.SYSALIN -> R.string.auth_notice_sysalin_logged_out
                        AuthService.TRAKT -> R.string.auth_notice_trakt_logged_out
                    }
                    Text(
                        text  = stringResource(noticeRes),
                        color = LocalAppColors.current.textPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Drawn last, so the menus lie above every other layer. Each selection callback
            // forwards its argument through a BoundFunction made from the view model and a fixed
            // index.
            HomeSourceMenus(
                uiState          = state,
                focusRequester   = listState,
                onCatalogSelected = { app.ui.BoundFunction(viewModel, 1)(it) },
                onStreamSourceSelected = { app.ui.BoundFunction(viewModel, 2)(it) },
                onCatalogGroupSelected = { app.ui.BoundFunction(viewModel, 3)(it) },
                onRepositorySelected = { app.ui.BoundFunction(viewModel, 4)(it) },
                onRefresh = {
                    if (!uiState.value.isLoading) {
                        // The refresh is dropped while loading. The check reads uiState.value at
                        // click time rather than the earlier snapshot, so it sees the current
                        // loading flag.
                        onRefresh()
                    }
                },
                modifier         = Modifier.align(Alignment.TopEnd).padding(24.dp),
            )
        }
    }
}
