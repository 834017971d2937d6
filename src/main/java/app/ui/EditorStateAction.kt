package app.ui

import androidx.compose.runtime.MutableState

/** Clears two states of an editor or prompt, picked by kind: 12 leaves the profile's PIN prompt (the awaited profile and its error). */
class EditorStateAction(private val first: MutableState<*>, private val second: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            12 -> {
                (first as MutableState<Any?>).value = null
                (second as MutableState<Any?>).value = null
            }
            else -> error("EditorStateAction kind $kind is not in the build")
        }
    }
}
