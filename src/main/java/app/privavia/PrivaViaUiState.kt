package app.privavia

/** The PrivaVia screen's state: HelperDispatcher kind 21 clears its error and message, kind 23 makes a fresh one. */
data class PrivaViaUiState(val error: String? = null, val message: String? = null)
