package app.ui

import androidx.compose.runtime.MutableState

/** A list entry's action, picked by kind: 5 opens the profile list's options for the entry (the entry kept, the options shown). */
class ListStateAction(private val entry: MutableState<Any>, private val shown: MutableState<Boolean>, private val kind: Int) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (kind) {
            5 -> {
                entry.value = item
                shown.value = true
            }
            else -> error("ListStateAction kind $kind is not in the build")
        }
    }
}
