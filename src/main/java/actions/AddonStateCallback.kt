package actions

import androidx.compose.runtime.MutableState

/**
 * Callbacks that put a value in a screen's state, picked by kind: 23 names the addon whose removal
 * the addon manager asks to confirm. The other kinds come with their screens.
 */
class AddonStateCallback(private val value: Any?, private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            23 -> state.value = value
            else -> error("AddonStateCallback kind $kind is not in the build")
        }
    }
}
