/*
 * Wraps the call to moveFocusToLanguageRail as a no-argument function object holding the language
 * list and three states.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl

class MoveFocusToLanguageRail(
    private val selected: MutableState<String?>,
    private val languages: List<String>,
    private val objekt: MutableState<*>,
    private val localDate: MutableState<Boolean>
) : FunctionReferenceImpl(0, MoveFocusToLanguageRail::class.java, "moveFocusToLanguageRail", "invoke()V", 0), () -> Any? {

    override fun invoke(): Any? {
        // The selection is read at each call, so every invocation uses its current value.
        val value = selected.value
        return moveFocusToLanguageRail(languages, objekt, localDate, value)
    }
}
