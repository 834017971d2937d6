package app.home

import androidx.compose.runtime.MutableState
import app.backdrop.BackdropHolder
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.CoroutineScope

/** Clears the current backdrop when the home layout is not the modern one. */
internal fun clearBackdropUnlessModern(
    uiState: MutableState<HomeUiState>,
): suspend CoroutineScope.() -> Unit = {
    if (uiState.value.homeLayout != HomeLayout.MODERN) {
        // Any layout other than MODERN drops the backdrop; MODERN leaves it untouched.
        BackdropHolder.pendingHeroBackdropUrl = null
    }
}

/** Stores the backdrop; only non-blank values are kept as the last known one. */
internal fun rememberBackdrop(
    backdrop: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
    val value = backdrop.value
    if (value != null) {
        // A blank value still replaces the current backdrop but never the last non-blank one. Null
        // changes neither.
        BackdropHolder.pendingHeroBackdropUrl = value
        if (!value.isBlank()) {
            BackdropHolder.lastNonBlankBackdropUrl = value
        }
    }
}

internal fun enableOnLaunch(
    flag: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    flag.value = true
}

internal fun disableOnLaunch(
    flag: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    flag.value = false
}

/**
 * Sets the flag to false, the same as disableOnLaunch.
 */
internal fun resetOnLaunch(
    flag: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    flag.value = false
}
