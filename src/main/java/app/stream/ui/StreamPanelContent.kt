/*
 * Builds the composable content of an animated stream panel: a full-size box with rounded corners,
 * carrying a blur effect and a translucent tint when a blur state is given, or a half-transparent
 * theme surface otherwise. Inside it, the detail, loading flag, error message and stream list pick
 * one of four content calls. For the last call, several remembered handlers are first built from
 * the scope, filters and states.
 */
package app.stream.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.blur.BlurState
import app.blur.blurEffect
import app.controls.BlurStyleBlock
import app.controls.StateSetter
import app.controls.StateToggleAction
import app.filter.StreamFilterConfig
import app.player.PlayerSettings
import app.design.tokens.LocalAppColors
import app.ui.AddonFilterHandler
import app.ui.AddonSelectHandler
import io.sentry.android.core.internal.util.f_2
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the animated stream panel: loading, error, empty state or the stream list.
 */
internal fun streamPanelContent(
    blurState: BlurState?,
    detail: StreamDetail?,
    isLoading: Boolean,
    isCompact: Boolean,
    errorMessage: String?,
    onRetry: () -> Unit,
    streams: List<Any?>,
    playerSettings: PlayerSettings,
    onStreamClick: (Any?) -> Unit,
    onStreamLongClick: (Any?) -> Unit,
    selectedIndex: Int,
    isFocused: Boolean,
    onBack: () -> Unit,
    addons: List<Any?>,
    addonName: String?,
    hasFilters: Boolean,
    filterConfig: StreamFilterConfig,
    autoPlay: Boolean,
    onAddonSelected: (Any?) -> Unit,
    scope: CoroutineScope,
    addonFilters: List<Any?>,
    sourceChips: List<Any?>,
    onDismiss: () -> Unit,
    focusIndexState: MutableState<Int>,
    pendingScrollState: MutableState<Any?>,
    scrollTargetState: MutableState<Any?>,
    addonIndexMap: Map<Any?, Any?>,
    filterMenuState: MutableState<Any?>,
    sortMenuState: MutableState<Any?>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val blurModifier = if (blurState != null) {
        // Remembered so the style object is created once and reused across recompositions.
        val style = remember { BlurStyleBlock(17) }
        blurEffect(blurState, style)
    } else {
        // Plain Modifier, so the then() call below adds nothing when there is no blur state.
        Modifier
    }
    val backgroundColor = if (blurState != null) {
        // With blur, a fixed colour at 65% alpha is used; without it, the theme's surface colour
        // at 50% alpha.
        Color(0xFF1C1C1E).copy(alpha = 0.65f)
    } else {
        LocalAppColors.current.surface.copy(alpha = 0.5f)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(LayoutTokenDefaults.tokens.cornerRadius))
            .then(blurModifier)
            .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // Checks run in order, so loading wins over an error and an error wins over an empty list,
        // all only while detail is null. For example, detail null, isLoading false and
        // errorMessage set gives the error branch. Any non-null detail goes to the last branch
        // even with no streams.
        if (detail == null && isLoading) {
            f_2.f(isCompact)
        } else if (detail == null && errorMessage != null) {
            f_2.d(errorMessage, onRetry)
        } else if (detail == null && streams.isEmpty()) {
            f_2.c()
        } else {
            // Reading the state value here, during composition, makes this content recompose when
            // the focus index changes.
            val focusIndex = focusIndexState.value
            // Rebuilt only when onAddonSelected, scope or addonFilters change; a new addonIndexMap
            // or scroll state alone keeps the earlier handler.
            val onAddonPicked = remember(onAddonSelected, scope, addonFilters) {
                AddonSelectHandler(onAddonSelected, scope, pendingScrollState, scrollTargetState, addonFilters, addonIndexMap)
            }
            val onAddonFilterChanged = remember(addonFilters, scope) {
                AddonFilterHandler(22, addonFilters, scope, pendingScrollState, scrollTargetState)
            }
            // No keys, so these three are created once and keep the states they captured at first
            // composition.
            val onFilterMenuToggle = remember { StateToggleAction(26, pendingScrollState) }
            val onFilterSelected = remember { StateSetter(14, filterMenuState) }
            val onSortSelected = remember { StateSetter(15, sortMenuState) }
            f_2.q(
                streams, detail, playerSettings, onStreamClick, onStreamLongClick, selectedIndex,
                isFocused, onBack, focusIndex, addons, addonName, hasFilters, isCompact, filterConfig,
                autoPlay, onAddonPicked, sourceChips, onAddonFilterChanged, onFilterMenuToggle,
                onFilterSelected, onSortSelected, onDismiss
            )
        }
    }
}
