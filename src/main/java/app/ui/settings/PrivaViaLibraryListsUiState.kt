/*
 * Holds the screen state for PrivaVia library lists; the defaults describe an idle, empty screen
 * with no error.
 */
package app.ui.settings

import app.privavia.PrivaViaLibraryListOption as PrivaViaUserList

data class PrivaViaLibraryListsUiState(
    val lists: List<PrivaViaUserList> = emptyList(),
    val pendingKey: String? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
