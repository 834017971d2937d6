package app.search

import kotlinx.coroutines.flow.update

/**
 * Does nothing when shouldRefresh is false.
 */
internal fun SearchViewModel.refreshIfRequested(shouldRefresh: Boolean) {
    if (shouldRefresh) {
        refresh()
    }
}

internal fun SearchViewModel.updateSettingEnabled(enabled: Boolean) {
    mutableState.update { it.copy(settingEnabled = enabled) }
}

/**
 * searchActive is stored first, so onActiveChanged sees the new value.
 */
internal fun SearchViewModel.setActive(active: Boolean) {
    searchActive = active
    onActiveChanged()
}
