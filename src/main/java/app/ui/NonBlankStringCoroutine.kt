package app.ui

import focus.FocusHandle

// Requests focus only once a non-blank value is present.
suspend fun nonBlankStringCoroutine(text: String?, focusHandle: FocusHandle) {
    // Null, empty and whitespace-only text all return without requesting focus.
    if (text == null || text.isBlank()) {
        return
    }
    Launcher.requestFocus(0, focusHandle)
}
