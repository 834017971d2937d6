package app.privavia

/**
 * The PrivaVia screen's state: HelperDispatcher kind 21 clears its error and message, kind 23 makes a fresh one;
 * app.ui.DispatchLambda kind 16 sets the signed-in session and the search query.
 */
data class PrivaViaUiState(
    val error: String? = null, val message: String? = null, val session: PrivaViaSession? = null, val query: String = "",
    /** The connected account's name, its status line, and whether a sign-in or a sign-out runs (the connected card, UiLambda kind 12). */
    val username: String? = null, val status: String? = null, val isLoading: Boolean = false, val isDisconnecting: Boolean = false,
)
