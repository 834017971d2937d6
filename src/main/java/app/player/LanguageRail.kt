package app.player

import androidx.compose.runtime.MutableState

/**
 * Moves focus to the subtitle overlay's language rail: onto the selected language, or the first
 * one when none of the rail's languages is selected.
 */
fun moveFocusToLanguageRail(languages: List<String>, indexState: MutableState<*>, focusState: MutableState<Boolean>, selected: String?) {
    @Suppress("UNCHECKED_CAST")
    (indexState as MutableState<Int>).value = languages.indexOf(selected).coerceAtLeast(0)
    focusState.value = true
}
