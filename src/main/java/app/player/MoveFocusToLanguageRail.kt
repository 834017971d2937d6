package app.player

import androidx.compose.runtime.MutableState

class MoveFocusToLanguageRail(
    private val selected: MutableState<String?>,
    private val languages: List<String>,
    private val objekt: MutableState<*>,
    private val localDate: MutableState<Boolean>
) : () -> Unit {

    /**
     * Reads the selection when invoked, not at construction, so the latest value is passed.
     */
    override fun invoke() {
        val value = selected.value
        moveFocusToLanguageRail(languages, objekt, localDate, value)
    }
}
