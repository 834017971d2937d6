package app.home

/**
 * Sets the state to the value it is handed (kinds 11, 13, 15, 22: a focus flag, the SysalinTr
 * workspace's search query, a typed party code, the player overlay's selected cast member).
 */
class StateSetterCallback(private val kind: Int, private val state: androidx.compose.runtime.MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Kind 11 is handed the field's focus state: the flag keeps whether it is focused.
        (state as androidx.compose.runtime.MutableState<Any?>).value = if (kind == 11) (value as c2.i0_2).isFocused else value
    }
}
